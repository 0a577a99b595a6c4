package com.mellerel.presenter;

import android.content.Context;

import com.mellerel.superutil.ManifestManage;

public class SuperHelper {
	/** The channel id: the manifest meta-data QUDAO_ID. */
	public static String getqudaoID(Context context) {
		return ManifestManage.init(context).meta_data("QUDAO_ID");
	}
}
