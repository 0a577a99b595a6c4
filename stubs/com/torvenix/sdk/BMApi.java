/* A stand-in for the Bamen SDK, not the SDK: see README. */
package com.torvenix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

import com.torvenix.bamenshenqi.hostandpluginnews.BMSwitchAccountCallBackListener;
import com.torvenix.bamenshenqi.hostandpluginnews.BMSwitchResultListener;

public class BMApi {
    private static BMSwitchAccountCallBackListener switchListener;
    private Bundle account;

    public static BMApi newInstance(Activity activity, int gameId, String packageName) {
        return new BMApi();
    }

    public static void bmAccountSwitch280(BMSwitchAccountCallBackListener listener) {
        switchListener = listener;
    }

    public void bmLogin280Dialog(Activity activity, BMLoginCallbackListener listener) {
        if (account != null && switchListener != null) {
            switchListener.onBmSwitchAccount(new BMSwitchResultListener() {
                @Override
                public void onSwitchSuccess() {
                    account = null;
                }
            });
        }
        Bundle extras = activity.getIntent().getExtras();
        account = extras == null ? new Bundle() : extras;
        account.putString("com.torvenix.sdk.TOKEN", UUID.randomUUID().toString());
        listener.onLoginSuccess(account);
    }

    public static void bmPay280Activity(Bundle request, BMPaymentCallbackListener listener) {
        Log.i("BMApi", request.toString());
        listener.onPaymentError(-1, "unpaid", null);
    }

    public void onDestroy() {
        account = null;
        switchListener = null;
    }
}
