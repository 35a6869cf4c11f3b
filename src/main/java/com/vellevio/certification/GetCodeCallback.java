/*
 * Handles the reply to the SMS code request from BindPhoneDialog. On code 0 it locks the get-code
 * view and starts a 60-second countdown that ticks once a second. It stores the timer on the
 * dialog so that the bind request and onStop can stop it. Codes -1, -7, -8 and -9 each map to
 * their own toast, and any other code shows nothing.
 */
package com.vellevio.certification;

import android.app.Activity;

import com.vellevio.util.ResourceUtil;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ToastUtil;

/**
 * 获取验证码异步回调
 */
final class GetCodeCallback extends RequestCallback {
	private BindPhoneDialog dialog;
	
	GetCodeCallback(BindPhoneDialog dialog, Activity activity, String msg) {
		super(activity, msg);
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(int code, String result) {
		System.out.println("code="+code+",msg="+result);
		if (code == 0) {
			BindPhoneDialog.getCodeView.setEnabled(false);
			// Shows the full count at once instead of waiting for the timer's first callback.
			BindPhoneDialog.getCodeView.setText("60s");
			// SmsCountDownTimer is an inner class, so it needs the outer dialog instance, hence
			// dialog.new.
			dialog.countDownTimer = dialog.new SmsCountDownTimer(60000,1000);
			dialog.countDownTimer.start();
			return;
		}else if(code == -1){
			ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_get_phone_code_fail")));
		}else if(code == -7){
			ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_band_phone_hasband")));
		}else if(code == -8){				
			ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_band_account_hasband")));
		}else if(code ==-9){
			ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_band_pwd_error")));
		}
	}
	@Override
	public void onError(int errorId, String msg) {
		ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_request_time_out_tip")));
	}
}
