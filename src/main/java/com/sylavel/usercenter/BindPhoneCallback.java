/*
 * Handles the reply to the user/phone_bind_verify request sent by BindPhoneDialog.onButtonClick.
 * Status 0 shows the bind-success toast, every other status shows the bind-fail toast, and a
 * transport error shows the timeout tip. No dialog state is changed here.
 */
package com.sylavel.usercenter;

import android.app.Activity;

/**
 * 绑定手机回调
 *
 */
final class BindPhoneCallback extends com.sylavel.util.ProgressCallback {
	private BindPhoneDialog dialog;
	
	BindPhoneCallback(BindPhoneDialog dialog, Activity act, String message) {
		super(act, message);
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int resT, String resMsg) {
		System.out.println("code="+resT+",msg="+resMsg);
		if(resT == 0){
		    com.sylavel.util.ToastUtil.show(dialog.context, dialog.context.getString(com.sylavel.util.ResourceUtil.getStringId(dialog.context, "sylavel_band_phone_success")));
		}
		else
		    com.sylavel.util.ToastUtil.show(dialog.context, dialog.context.getString(com.sylavel.util.ResourceUtil.getStringId(dialog.context, "sylavel_band_phone_fail")));
	}

	@Override
	public final void onError(int resT, String resMsg) {
        com.sylavel.util.ToastUtil.show(dialog.context, dialog.context.getString(com.sylavel.util.ResourceUtil.getStringId(dialog.context, "sylavel_request_time_out_tip")));
	}
}
