package com.gartatra;

/** What SdkCore reports to its caller (the JavaScript bridge): one call per SDK job. */
public interface SdkCallback {

    /**
     * ret is true on success. info holds the result text (JSON for a login) or the error message.
     */
    void onSdkInitCallback(boolean ret, String info);

    void onSdkLoginCallback(boolean ret, String info);

    void onSdkPaymentCallback(boolean ret, String info);

    void onSdkLogoutCallback(boolean ret, String info);

    void onSdkExitCallback(boolean ret, String info);
}
