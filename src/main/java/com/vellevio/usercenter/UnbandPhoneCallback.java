/*
 * Handles the reply to an unbind-phone request. Code 0 shows a success toast and returns to
 * UserCenterActivity with CLEAR_TOP. Codes -11, -2 and -1 map to not-bound, parameter-error and
 * wrong-code toasts. Any other code, like onError, shows the timeout toast.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

/**
 *解绑手机请求回调
 *
 */
final class UnbandPhoneCallback extends RequestCallback {
	private UserCenterUnbandPhone unbandPhoneView;

	UnbandPhoneCallback(UserCenterUnbandPhone unbandPhone, Activity act, String msg) {
		super(act, msg);
		this.unbandPhoneView = unbandPhone;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if(code == 0){
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_unband_success_tip")));
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			// Toasts use the act field, but the view itself is the context for starting the
			// activity.
			Utils.startActivity(this.unbandPhoneView,UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else if(code == -11){
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_your_account_unbind_phone")));
		}else if(code == -2){
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_find_pwd_param_error")));
		}else if(code == -1){
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_your_send_code_error")));
		}else{
			ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_request_time_out_tip")));
		}
		
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(this.unbandPhoneView.act,this.unbandPhoneView.act.getString(ResourceUtil.getStringId(this.unbandPhoneView.act,"vellevio_request_time_out_tip")));
	}
}
