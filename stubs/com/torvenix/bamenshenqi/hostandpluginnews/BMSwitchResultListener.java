/* A stand-in for the Bamen SDK, not the SDK: see README. */
package com.torvenix.bamenshenqi.hostandpluginnews;

public interface BMSwitchResultListener {
    void onSwitchSuccess();
}
