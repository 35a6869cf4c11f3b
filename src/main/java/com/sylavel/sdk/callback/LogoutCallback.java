/*
 * Receives whether logout succeeded or failed, with no further detail.
 */
package com.sylavel.sdk.callback;

public interface LogoutCallback {
    public void onLogoutSuccess();
    public void onLogoutFailed();
}
