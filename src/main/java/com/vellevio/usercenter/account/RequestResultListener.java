package com.vellevio.usercenter.account;

/**
 * Receives the outcome of one account request. Codes come straight from the server, except phone
 * code requests, which always report 2. Nothing is delivered when the request itself fails.
 */
public interface RequestResultListener {
    /**
     * 请求完成之后的回调结果
     * @param code 请求结果状态码
     */
	void requestResult(int code);
}
