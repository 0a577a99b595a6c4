/* A stand-in for the Bamen SDK, not the SDK: see README. */
package com.torvenix.sdk;

import android.os.Bundle;

public interface BMLoginCallbackListener {
    void onLoginSuccess(Bundle bundle);
}
