/*
 * Handles the reply to a request for a phone verification code during binding. On code 0 it stores
 * the "token" from the JSON body on the view, sets isCanSendMsn and calls getCodeSuccess. Codes
 * -1, -7, -8 and -9 show their own toasts, other codes show nothing, and onError shows the timeout
 * toast.
 */
package com.vellevio.usercenter;

import android.app.Activity;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求回调
 *
 */
final class PhoneCodeCallback extends RequestCallback {
	private UserCenterBandPhone phoneView;

	PhoneCodeCallback(UserCenterBandPhone phone, Activity act, String msg) {
		super(act, msg);
		this.phoneView = phone;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		if(code == 0){
			// If the body is not JSON or has no "token", the error is only printed. The token
			// keeps its earlier value, and the success steps below still run.
			try {
				JSONObject jsonObject = new JSONObject(msg);
				phoneView.token = jsonObject.getString("token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Set before getCodeSuccess, so that method already sees the flag as true.
			this.phoneView.isCanSendMsn = true;
			this.phoneView.getCodeSuccess();
		}
		else if(code == -1){
			ToastUtil.show(this.phoneView.context,this.phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_get_phone_code_fail")));
		}
		else if(code == -7){
			ToastUtil.show(this.phoneView.context,this.phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_band_phone_hasband")));
		}
		else if(code == -8){
			ToastUtil.show(this.phoneView.context,this.phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_band_account_hasband")));
		}
		else if(code == -9){
			ToastUtil.show(this.phoneView.context,this.phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_band_pwd_error")));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(this.phoneView.context,this.phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_request_time_out_tip")));
	}
}
