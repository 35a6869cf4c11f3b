/*
 * Handles the server reply to a bind-phone request from UserCenterBandPhone. Code 0 shows a
 * success toast and returns to UserCenterActivity. Every other code shows one generic failure
 * toast, and transport errors show the time-out tip.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

final class BandPhoneCallback extends ProgressCallback {

	private UserCenterBandPhone phoneActivity;

	BandPhoneCallback(UserCenterBandPhone activity, Activity pare, String text) {
		super(pare, text);
		phoneActivity = activity;
	}

	@Override
	public final void onSuccess(int code, String data) {
		System.out.println("code=" + code + ",msg=" + data);
		if (code == 0)
		{
			ToastUtil
					.show(phoneActivity.context, phoneActivity.context
							.getString(ResourceUtil.getStringId(
									phoneActivity.context,
									"sylavel_band_phone_success")));
			// The "status" extra set to "usercenter" tells UserCenterActivity which view to open.
			// FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing instance rather than
			// stacking a new one.
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			Utils.startActivity(phoneActivity.context, UserCenterActivity.class,
					bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else
		{
			// No code other than 0 is told apart; for example, 1 and -7 give the same message.
			ToastUtil.show(phoneActivity.context, phoneActivity.context
					.getString(ResourceUtil.getStringId(
							phoneActivity.context, "sylavel_band_phone_fail")));
		}
	}

	@Override
	public final void onError(int code, String message) {
		ToastUtil.show(phoneActivity.context, phoneActivity.context
				.getString(ResourceUtil.getStringId(phoneActivity.context,
						"sylavel_request_time_out_tip")));
	}
}
