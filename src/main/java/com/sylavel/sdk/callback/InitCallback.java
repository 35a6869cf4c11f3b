/*
 * Receives the outcome of initialization: success or failure with a code and message, or an error
 * text.
 */
package com.sylavel.sdk.callback;

public interface InitCallback {
    /** 初始化返回: 初始化成功
     */
    public void onInitSuccess(int code, String msg);

    /** 初始化返回: 初始化失败
     */
    public void onInitFailed(int code, String msg);

    /** 初始化返回:抛出异常
     */
    public void onInitError(String error);
}
