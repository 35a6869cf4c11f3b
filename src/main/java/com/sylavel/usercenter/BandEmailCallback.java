/*
 * Handles the server reply to a bind-email request made from UserCenterBandEmail. It shows the
 * result to the user: a dialog on success, or a toast chosen by the result code. The dialog's
 * positive button uses ReturnToUserCenterListener, which reads emailActivity back through this
 * callback.
 */
package com.sylavel.usercenter;

import android.app.Activity;

import com.sylavel.dialog.LogoHelper;
import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;

final class BandEmailCallback extends ProgressCallback {

	/**
	 * Package-visible so that ReturnToUserCenterListener can start the next activity from this
	 * screen.
	 */
	final UserCenterBandEmail emailActivity;

	BandEmailCallback(UserCenterBandEmail act, Activity pare,
			String text) {
		super(pare, text);
		emailActivity = act;
	}

	@Override
	public final void onSuccess(int code, String data) {
		// Logs the raw code and payload to standard output before branching, including on success.
		System.out.println("code=" + code + ",msg=" + data);
		switch (code) {
		case 0:
			// Code 0 is the only success path; the dialog's button leads back to the user center
			// instead of closing by itself.
			LogoHelper dialog = new LogoHelper(emailActivity);
			dialog.setPositiveButton(new ReturnToUserCenterListener(this));
			dialog.Create().show();
			break;
		case 1:
			ToastUtil
					.show(emailActivity.context, emailActivity.context
							.getString(ResourceUtil.getStringId(
									emailActivity.context,
									"sylavel_band_email_fail_1")));
			break;
		case -7:
			ToastUtil
					.show(emailActivity.context, emailActivity.context
							.getString(ResourceUtil.getStringId(
									emailActivity.context,
									"sylavel_band_email_fail_7")));
			break;
		case -8:
			ToastUtil
					.show(emailActivity.context, emailActivity.context
							.getString(ResourceUtil.getStringId(
									emailActivity.context,
									"sylavel_band_email_fail_8")));
			break;
		case -9:
			ToastUtil
					.show(emailActivity.context, emailActivity.context
							.getString(ResourceUtil.getStringId(
									emailActivity.context,
									"sylavel_band_email_fail_9")));
			break;
		// Any code without its own case, for example -3 or 2, falls back to the generic failure
		// text.
		default:
			ToastUtil
					.show(emailActivity.context, emailActivity.context
							.getString(ResourceUtil.getStringId(
									emailActivity.context,
									"sylavel_band_email_fail_fu1")));
			break;
		}
	}

	@Override
	public final void onError(int code, String message) {
		// Every transport error shows the same time-out tip, whatever the code or message.
		ToastUtil.show(emailActivity.context, emailActivity.context
				.getString(ResourceUtil.getStringId(emailActivity.context,
						"sylavel_request_time_out_tip")));
	}
}
