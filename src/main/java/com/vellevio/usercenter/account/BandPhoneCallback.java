/*
 * Handles the phone-binding verification response: 0 shows a success toast, -1 a failure toast,
 * and other codes show none. Every code then reaches the listener unchanged, while onError shows
 * only the timeout message without notifying the listener.
 */
package com.vellevio.usercenter.account;

import android.app.Activity;
import android.content.Context;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

final class BandPhoneCallback extends RequestCallback {
	 private Context context;
	 private RequestResultListener listener;
	 BandPhoneCallback(Activity activity, String loadingMsg,Context context,RequestResultListener listener) {
		super(activity, loadingMsg);
		this.context = context;
		this.listener = listener;
	}
	@Override
	public void onSuccess(int code, String result) {
		System.out.println("code="+code+",msg="+result);
		if (code==0) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_phone_success")));
		}else if (code==-1) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_phone_fail")));
		}
		// Runs for all codes, so the caller must test for 0 itself.
		listener.requestResult(code);
	}
	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}
}
