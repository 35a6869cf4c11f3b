/*
 * Handles the email-binding response by mapping the server status code to a toast and then
 * reporting that same code to the listener. Success (0) shows nothing; -9, -8, -7 and 1 each have
 * their own message, and any other code falls through to a generic failure string. A request error
 * shows only the timeout message and does not call the listener.
 */
package com.vellevio.usercenter.account;

import android.app.Activity;
import android.content.Context;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

final class BandEmailCallback extends RequestCallback {
    private Context context;
    private RequestResultListener listener;
	BandEmailCallback(Activity activity, String loadingMsg,Context context,RequestResultListener listener) {
		super(activity, loadingMsg);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int code, String msg) {
		System.out.println("code="+code+",msg="+msg);
		switch (code) {
		case 0:
            //绑定成功，无需提示
			break;
		case -9:
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,  "vellevio_band_email_fail_9")));
			break;
		case -8:
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,  "vellevio_band_email_fail_8")));
			break;
		case -7:
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,  "vellevio_band_email_fail_7")));
			break;
		case 1:
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,  "vellevio_band_email_fail_1")));
			break;
		default:
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,  "vellevio_band_email_fail_fu1")));
			break;
		} 
		// Runs for every code after its toast, including 0, so the caller decides what success
		// means.
		listener.requestResult(code);
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}
}
