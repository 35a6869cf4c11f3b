/*
 * Handles the reply to a request for a verification code before a phone is unbound. Code 0 calls
 * getCodeSuccess on the view. Codes -11, -2 and -1 show the same toasts as UnbandPhoneCallback,
 * other codes show nothing, and onError shows the timeout toast.
 */
package com.vellevio.usercenter;

import android.app.Activity;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

/**
 * 解绑手机获取验证码请求回调
 *
 */
final class UnbandPhoneCodeCallback extends RequestCallback {
	private UserCenterUnbandPhone unbandPhoneView;

	UnbandPhoneCodeCallback(UserCenterUnbandPhone phone, Activity act, String msg) {
		super(act, msg);
		this.unbandPhoneView = phone;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if(code == 0){
			// No toast is shown on success; any feedback for a sent code comes from
			// getCodeSuccess.
			this.unbandPhoneView.getCodeSuccess();
		}else if(code == -11){
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_your_account_unbind_phone")));
		}else if(code == -2){
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_find_pwd_param_error")));
		}else if(code == -1){
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_your_send_code_error")));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_request_time_out_tip")));
	}
}
