/*
 * Handles the reply to code verification. Non-zero codes show a toast chosen by code.
 * VerifySuccess is then called with the code and raw body whatever the code, so the page decides
 * whether to move on.
 */
package com.vellevio.register;

import android.app.Activity;
import android.content.Context;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

/**
 * 验证手机验证码回调
 */
final class VerifyCallback extends RequestCallback {
	private Context context;
	private RegisterListener listener;

	VerifyCallback(Activity activity, String message, Context context, RegisterListener listener) {
		super(activity, message);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		if (code != 0) {
			if (code == -7) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_phone_has_band")));
			} else if (code == -8) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_account_has_band")));
			} else {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_input_phone_code_fail")));
			}
		}
		listener.VerifySuccess(code, msg);
	}

	@Override
	public void onError(int code, String msg) {
		// Request errors show the error message itself and do not notify the listener.
		ToastUtil.show(context, msg);
	}
}
