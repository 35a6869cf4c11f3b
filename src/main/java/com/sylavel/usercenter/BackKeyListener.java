/*
 * Consumes a first, non-repeated back-key press while the quick-login dialog's cancelable flag is
 * true, so back does nothing then; every other key falls through.
 */
package com.sylavel.usercenter;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private QuickLoginDialog dialog;

	BackKeyListener(QuickLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent keyEvent) {
		return (keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0)
				&& (this.dialog.cancelable);
	}
}
