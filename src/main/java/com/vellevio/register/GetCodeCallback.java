/*
 * Handles the server reply to a request for a phone registration code. On code 0 it disables the
 * button and starts a 60-second countdown that rewrites the button label as it ticks; any other
 * code, and any request error, only shows a toast.
 */
package com.vellevio.register;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

/**
 * 获取手机验证码回调
 */
final class GetCodeCallback extends RequestCallback {
	private Context context;
	private Button button;

	GetCodeCallback(Activity activity, String message, Context context, Button button) {
		super(activity, message);
		this.context = context;
		this.button = button;
	}

	@Override
	public void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		// On code 0 the timer runs 1000*60 ms with 1000 ms ticks, so the label counts down from
		// the 60s set here. CodeCountDown re-enables the button when the timer finishes.
		if (code == 0) {
			button.setEnabled(false);
			button.setText("60s");
			new RegisterHelper.CodeCountDown(context, button, 1000 * 60, 1000).start();
		} else if (code == -4) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_phone_have_registered")));
		} else {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_get_phone_code_fail")));
		}
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}
}
