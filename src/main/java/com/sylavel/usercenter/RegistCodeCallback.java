/*
 * Handles the user/get_pin2 reply for PhoneRegistDialog. Code 0 disables the get-code button,
 * labels it "60s" and starts a 60-second CountdownTimer ticking each second, which re-enables the
 * button at the end. Code -4 reports the phone as registered, and any other code shows a fetch
 * failure.
 */
package com.sylavel.usercenter;

import android.app.Activity;

import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;

final class RegistCodeCallback extends ProgressCallback {
	private PhoneRegistDialog dialog;

	RegistCodeCallback(PhoneRegistDialog dialog, Activity act,
			String promptMsg) {
		super(act, promptMsg);
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int resultCode, String resultInfo) {
		System.out.println("code=" + resultCode + ",msg=" + resultInfo);
		if (resultCode == 0) {
			this.dialog.getCodeButton.setEnabled(false);
			this.dialog.getCodeButton.setText("60s");

			// CountdownTimer is an inner class, so it is created through the dialog instance and
			// updates that dialog's button.
			PhoneRegistDialog.CountdownTimer timer = this.dialog.new CountdownTimer(60000L, 1000L); //60s倒数
			timer.start(); //开始运行
		} else if (resultCode == -4) {
			ToastUtil
					.show(this.dialog.context,
							this.dialog.context.getString(ResourceUtil
									.getStringId(this.dialog.context,
											"sylavel_phone_have_registered")));
		} else {
			ToastUtil.show(this.dialog.context,this.dialog.context.getString(ResourceUtil.getStringId(this.dialog.context,"sylavel_get_phone_code_fail")));
		}
	}

	@Override
	public final void onError(int resultCode, String errorMsg) {
		ToastUtil.show(this.dialog.context,this.dialog.context.getString(ResourceUtil.getStringId(this.dialog.context,"sylavel_request_time_out_tip")));
	}
}
