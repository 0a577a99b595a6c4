package com.mellerel.superutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestManage {
	private Context context;

	private ManifestManage(Context context) {
		this.context = context;
	}

	public static ManifestManage init(Context context) {
		return new ManifestManage(context);
	}

	/** The value as a String, or null where it is missing; aapt stores a number as one. */
	public String meta_data(String name) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
