/*
 * Applies a user-info reply to AppConfig and to the user center icons. On code 0 it parses the
 * JSON body, copies uid, uname, the two binding flags, phone and mail into AppConfig, then picks
 * the email and phone icons from those flags. Other codes, a parse failure and onError change
 * nothing.
 */
package com.vellevio.usercenter;

import android.app.Activity;

import com.vellevio.util.AppConfig;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息请求回调
 *
 */
final class UserInfoCallback extends RequestCallback {
	private UserCenterActivity activity;

	UserInfoCallback(UserCenterActivity activity, Activity act, String msg) {
		super(null, msg);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		try {
			if (code == 0) {
		        JSONObject jsonObject = new JSONObject(msg);
				// uid and uname keep their current values when missing, while the flags default to
				// false and phone and mail to empty strings.
				AppConfig.uid = jsonObject.optString("uid", AppConfig.uid);
				AppConfig.userName = jsonObject.optString("uname", AppConfig.userName);
				AppConfig.phoneBound = jsonObject.optBoolean("bPhoneBind");
				AppConfig.mailBound = jsonObject.optBoolean("bMailBind");
				AppConfig.phone = jsonObject.optString("phone");
				AppConfig.mail = jsonObject.optString("mail");
				// A bound item shows the unbind icon and an unbound one the bind icon; for
				// example, bMailBind true selects vellevio_unband_email.
				if (AppConfig.mailBound) {
					activity.iv_band_email.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplicationContext(), "vellevio_unband_email"));
                }else{
                	activity.iv_band_email.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplicationContext(), "vellevio_user_band_email"));
                }
				if (AppConfig.phoneBound) {
					activity.iv_band_phone.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplicationContext(), "vellevio_unband_phone"));
                }else {
                	activity.iv_band_phone.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplicationContext(), "vellevio_user_band_phone"));
				}
				
			}
		} catch (JSONException e) {

		}
	}

	@Override
	public final void onError(int code, String msg) {

	}
}
