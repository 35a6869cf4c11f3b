/*
 * Handles the response to a verification-code request for phone binding. On 0 it disables the
 * button, labels it 60s and starts a CodeCountDown of 60000 ms with 1000 ms steps; -1, -7, -8 and
 * -9 each show a toast, and other codes show none. Every onSuccess reports the constant 2 to the
 * listener whatever the server returned, and onError shows only the timeout toast.
 */
package com.vellevio.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.vellevio.register.RegisterHelper.CodeCountDown;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

final class BandPhoneCodeCallback extends RequestCallback {
     private Context context;
     private RequestResultListener listener;
     private Button codeButton;
	 BandPhoneCodeCallback(Activity activity, String loadingMsg,Context context,RequestResultListener listener,Button codeButton) {
		super(activity, loadingMsg);
		this.context = context;
		this.listener = listener;
		this.codeButton = codeButton;
	}
	@Override
	public void onSuccess(int code, String result) {
		System.out.println("code="+code+",msg="+result);
		if (code==0) {
			// The button is disabled and given the starting label "60s", which matches the 60000
			// ms duration passed to CodeCountDown.
			codeButton.setEnabled(false);
			codeButton.setText("60s");
			new CodeCountDown(context, codeButton, 60000L, 1000L).start();
		}else if (code==-1) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_get_phone_code_fail")));
		}else if (code==-7) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_phone_hasband")));
		}else if (code==-8) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_account_hasband")));
		}else if (code==-9) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_pwd_error")));
		}
		// The listener gets 2 rather than the server code, so callers cannot tell success from
		// failure through this value.
		listener.requestResult(2);
	}
	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}
}
