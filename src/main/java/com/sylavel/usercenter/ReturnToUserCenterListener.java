/*
 * Positive-button action for the bind-email success dialog. It reopens UserCenterActivity from the
 * email screen held by BandEmailCallback, with the "usercenter" status and
 * FLAG_ACTIVITY_CLEAR_TOP. It does this regardless of which button index is passed.
 */
package com.sylavel.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sylavel.util.Utils;

final class ReturnToUserCenterListener implements DialogInterface.OnClickListener {

	private BandEmailCallback callback;

	ReturnToUserCenterListener(BandEmailCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle extras = new Bundle();
		extras.putString("status", "usercenter");
		Utils.startActivity(callback.emailActivity, UserCenterActivity.class,
				extras, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

}
