/*
 * Receives the outcome of a payment: success or failure with a code and message, or an error text.
 */
package com.sylavel.sdk.callback;

public interface PayCallback {

    /**
     * 支付返回: 充值成功
     */
    public void onPaySuccess(int code, String msg);

    /**
     * 支付返回: 充值失败
     */
    public void onPayFailed(int code, String msg);

    public void onPayError(String msg);
}
