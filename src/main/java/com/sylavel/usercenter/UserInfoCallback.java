/*
 * Applies the user-info reply to the global GameConfig and to UserCenterActivity's buttons. On
 * code 0 it parses the JSON payload and stores the account and binding fields. It then shows each
 * bind button as "unbind" or "bind" according to the bound flags. Other codes, parse failures and
 * errors leave both the state and the buttons untouched.
 */
package com.sylavel.usercenter;

import android.app.Activity;

import com.sylavel.util.GameConfig;
import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends ProgressCallback {

	private UserCenterActivity activity;

	UserInfoCallback(UserCenterActivity act, Activity pare, String text) {
		// The parent activity is not passed up; super gets null together with the text.
		super(null, text);
		activity = act;
	}

	@Override
	public final void onSuccess(int code, String data) {
		try {
			if (code == 0) {
				JSONObject json = new JSONObject(data);
				// Missing uid or uname keep the current values. Missing flags become false, and
				// missing phone or mail become empty strings.
				GameConfig.userId = json.optString("uid", GameConfig.userId);
				GameConfig.userName = json.optString("uname", GameConfig.userName);
				GameConfig.phoneBound = json.optBoolean("bPhoneBind");
				GameConfig.mailBound = json.optBoolean("bMailBind");
				GameConfig.phone = json.optString("phone");
				GameConfig.mail = json.optString("mail"); 
				// 是否绑定了邮箱
				if (GameConfig.mailBound) {
					// 显示解绑邮箱按钮
					activity.iv_band_email
							.setBackgroundResource(ResourceUtil
									.getDrawableId(
											activity
													.getApplicationContext(),
											"sylavel_unband_email"));
				} else {
					// 显示绑定邮箱按钮
					activity.iv_band_email
							.setBackgroundResource(ResourceUtil
									.getDrawableId(
											activity
													.getApplicationContext(),
											"sylavel_user_band_email"));
				}
				// 是否绑定了手机
				if (GameConfig.phoneBound) {
					// 显示解绑手机按钮
					activity.iv_band_phone
							.setBackgroundResource(ResourceUtil
									.getDrawableId(
											activity
													.getApplicationContext(),
											"sylavel_unband_phone"));
				} else {
					// 显示绑定手机按钮
					activity.iv_band_phone
							.setBackgroundResource(ResourceUtil
									.getDrawableId(
											activity
													.getApplicationContext(),
											"sylavel_user_band_phone"));
				}
			}
		} catch (JSONException e) {
			// The JSONObject constructor is the only step that throws here, so a malformed payload
			// returns before any GameConfig field changes.
			return;
		}
	}

	@Override
	public final void onError(int code, String message) {
	}
}
