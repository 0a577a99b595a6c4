package com.torvenix.sdk;

/**
 * What the update prompt shows; the caller sets it before it shows the prompt.
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    public String versionName;
    public String updateContent;

    public static SdkConfig getInstance() {
        return instance;
    }
}
