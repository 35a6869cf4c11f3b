/*
 * Handles the server reply to the phone-binding request that BindPhoneDialog sends. Code 0 closes
 * the dialog and shows a success toast, any other code shows a failure toast, and a transport
 * error shows the timeout tip. Every toast uses the dialog's static context.
 */
package com.vellevio.certification;

import android.app.Activity;

import com.vellevio.util.ResourceUtil;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ToastUtil;

/**
 * 绑定手机异步回调
 */
final class BindPhoneCallback extends RequestCallback {
	private BindPhoneDialog dialog;
	
	BindPhoneCallback(BindPhoneDialog dialog, Activity activity, String msg) {
		super(activity, msg);
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(int code, String result) {
		System.out.println("code="+code+",msg="+result);
		// Only 0 counts as bound; every non-zero code gets the same failure message, whatever its
		// value.
		if (code == 0) {
			dialog.dismiss();
			ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_id_certification_suc")));
			return;
		}else{
			ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_band_phone_fail")));
		}
	}
	@Override
	public void onError(int errorId, String msg) {
		ToastUtil.show( BindPhoneDialog.context,BindPhoneDialog.context.getString(ResourceUtil.getStringId( BindPhoneDialog.context, "vellevio_request_time_out_tip")));
	}
}
