/* A stand-in for the Bamen SDK, not the SDK: see README. */
package com.torvenix.sdk;

public interface BMPaymentCallbackListener {
    void onPaymentError(int code, String errMsg, String bmOrderId);

    void onPayCancel(String bmOrderId);

    void onPaymentSuccess(int code, String payMsg, String bmOrderId);
}
