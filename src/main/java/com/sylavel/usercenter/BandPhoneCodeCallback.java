/*
 * Handles the reply to a verification-code request made from a UserCenterBandPhone page. On status
 * 0 it stores the reply's token on the page, sets the page's isCanSendMsn flag and calls its
 * getCodeSuccess. Statuses -1, -7, -8 and -9 each show their own toast, and any other status shows
 * nothing.
 */
package com.sylavel.usercenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机时获取验证码的回调
 *
 */
final class BandPhoneCodeCallback extends com.sylavel.util.ProgressCallback {
    private UserCenterBandPhone page;
    
	BandPhoneCodeCallback(UserCenterBandPhone dialog, Activity act, String message) {
		super(act, message);
        this.page = dialog;
	}

	@Override
	public final void onSuccess(int resT, String resMsg) {
		// 响应中含有 token，只输出状态码
		System.out.println("code="+resT);
		if(resT == 0){
			try {
				JSONObject obj = new JSONObject(resMsg);
				this.page.token = obj.getString("token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			page.isCanSendMsn = true;
			page.getCodeSuccess();
		}
		else if(resT == -1)
			com.sylavel.util.ToastUtil.show(page.context, page.context.getString(com.sylavel.util.ResourceUtil.getStringId(page.context, "sylavel_get_phone_code_fail")));
		else if(resT == -7)
			com.sylavel.util.ToastUtil.show(page.context, page.context.getString(com.sylavel.util.ResourceUtil.getStringId(page.context, "sylavel_band_phone_hasband")));
		else if(resT == -8)
			com.sylavel.util.ToastUtil.show(page.context, page.context.getString(com.sylavel.util.ResourceUtil.getStringId(page.context, "sylavel_band_account_hasband")));
		else if(resT == -9)
			com.sylavel.util.ToastUtil.show(page.context, page.context.getString(com.sylavel.util.ResourceUtil.getStringId(page.context, "sylavel_band_pwd_error")));
	}

	@Override
	public final void onError(int resT, String resMsg) {
		// Every transport error shows the timeout tip, whatever resT holds.
		com.sylavel.util.ToastUtil.show(page.context, page.context.getString(com.sylavel.util.ResourceUtil.getStringId(page.context, "sylavel_request_time_out_tip")));
	}

}
