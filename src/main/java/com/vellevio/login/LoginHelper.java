/*
 * Checks the configuration and the input, then sends an asynchronous login request. The game code
 * and channel come from AppConfig, or, when the game code is missing, from a config file and the
 * application metadata. With no game code, or a user name or password that fails the empty check,
 * it shows a toast and returns without a request. Otherwise the credentials and device parameters
 * are combined into one string, Base64 encoded as the "param" field and posted to "/user/login".
 * LoginRequestCallback handles the reply.
 */
package com.vellevio.login;

import android.app.Activity;
import android.content.Context;

import com.vellevio.log.LogUtil;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;

/**
 *	登录逻辑帮助类
 */
public final class LoginHelper {
	
	/**
	 * 登录请求
	 * @param loginHandler
	 * @param context
	 * @param userName
	 * @param password
	 * @param callback
	 */
	public static synchronized void loginLogic(final LoginHandler loginHandler, final Context context, 
			final String userName, final String password, SdkCallback callback) {
		
		// The channel is replaced only when the game code is missing, so a configured game code
		// keeps the AppConfig channel as it is.
		String game_code = AppConfig.gameCode; // 游戏参数
		String channel_code = AppConfig.channelId; //渠道商参数
		//未获得参数时,从配置文件中获取参数
		if(game_code == null || game_code.equals("")){
			game_code = Utils.getParamCnfValuebyKey(context, "NINSWSDK.cnf", "vellevio_GAME_ID");
			channel_code = Utils.GetApplicationMetaData(context, "channel_id");
		}
		
		LogUtil.i("pay---------game_code-"+game_code
				+"-channel_code-"+channel_code
				+"-ifa-"+AppConfig.ifa
				+"-sys_ver-"+AppConfig.version
					);
		
		// This second check is made after the fallback, so the tip is shown only when neither
		// source has a game code.
		if(game_code == null||game_code.equals("")){
			ToastUtil.show(context, 
					context.getString(ResourceUtil.getStringId(context, "vellevio_unconfig_params_tip")));
							return;
		}
		
		// Credentials are checked after the configuration, so a missing game code shows its tip
		// first.
		if ( Utils.getTextIsNull(userName) ||  Utils.getTextIsNull(password) ) {
			ToastUtil.show(context, context.getString(ResourceUtil
					.getStringId(context, "vellevio_account_pwd_login_null")));
			return;
		}
		String param = ParamsUtil.getRegisterAndLoginParams(null, 
				new String[]{userName, password}, 
				new String[]{game_code,channel_code,AppConfig.ifa,"android",AppConfig.version},
				true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param", Utils.getBase64(param));
		// The context is cast to Activity, so callers must pass an Activity; any other context
		// throws ClassCastException here.
		HttpUtil.doPostAsync(2, "/user/login", params, 
				new LoginRequestCallback((Activity)context, 
						context.getString(ResourceUtil.getStringId(context, "vellevio_login_ing")), 
						context, password, callback, userName, loginHandler));
	}
}
