package com.vellevio.register;

/**
 * 注册界面事件回调
 */
public interface RegisterListener {
	/**
	 * 获取手机验证码回调
	 * @param code 状态码
	 */
	void GetCodeSuccess(int code);

	/**
	 * 请求结果回调
	 * @param code 状态码
	 */
	void RequestResult(int code);

	/**
	 * 验证手机验证码回调
	 * @param code 状态码
	 * @param token 令牌的Json
	 */
	void VerifySuccess(int code, String token);
}
