package com.vellevio.login;

import android.content.Context;

import com.vellevio.sdk.callback.SdkCallback;

import java.util.HashMap;

/**
 *	登录接口回调
 */
public interface LoginHandler {
	
	/**
	 * 登录逻辑接口
	 * @param maps
	 * @param context
	 * @param callback
	 */
	void login(HashMap<String, Object> maps, Context context, SdkCallback callback);
	
	/**
	 * 登录请求返回的结果码
	 * @param code
	 */
	void RequestResult(int code);

}
