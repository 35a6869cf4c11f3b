/*
 * Fills the verification-code field of UserCenterBandPhone from a message whose what is 10000 and
 * whose obj holds the code. isCanSendMsn acts as a one-shot gate: the first matching message fills
 * the field and clears the flag. Later ones are ignored until the flag is set again, and other
 * message types are dropped.
 */
package com.sylavel.usercenter;

import android.os.Handler;
import android.os.Message;

final class PhoneCodeHandler extends Handler {

	private UserCenterBandPhone phoneActivity;

	PhoneCodeHandler(UserCenterBandPhone activity) {
		phoneActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			if (phoneActivity.isCanSendMsn) {
				String code = msg.obj.toString();
				phoneActivity.etCodeInput.setText(code);
				phoneActivity.isCanSendMsn = false;
			}
			break;
		default:
			break;
		}
	}
}
