/*
 * Receives the outcome of login: a LoginResult on success, a code and message on failure, or an
 * error text.
 */
package com.sylavel.sdk.callback;

import com.sylavel.login.LoginResult;

public interface LoginCallback {
    /**
     * 登陆返回: 登陆成功
     */
    public void onLoginSuccess(int code, LoginResult info);

    /**
     * 登陆返回: 登陆失败
     */
    public void onLoginFailed(int code, String msg);

    public void onLoginError(String msg);
}
