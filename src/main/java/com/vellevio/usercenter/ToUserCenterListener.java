/*
 * Positive-button listener for the email-bound dialog. It restarts UserCenterActivity with status
 * "usercenter" and CLEAR_TOP.
 */
package com.vellevio.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.vellevio.util.Utils;

/**
 * To User Center Listener
 *
 */
final class ToUserCenterListener implements DialogInterface.OnClickListener{
	private BandEmailCallback callback;

	ToUserCenterListener(BandEmailCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putString("status", "usercenter");
		// bandEmailView is read from the callback at click time and serves as the context for
		// starting the activity.
		Utils.startActivity(callback.bandEmailView,UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

}
