/*
 * Positive-button handler for the dialog BandEmailDialog shows on result 0. It dismisses that
 * dialog through the builder it was given, then empties the host's two password fields and leaves
 * the account field as it is.
 */
package com.vellevio.usercenter;

import android.content.DialogInterface;

import com.vellevio.floatingView.dialog.FloatingDialogBuilder;

final class ClearInputOnClickListener implements DialogInterface.OnClickListener {
	private FloatingDialogBuilder dialog;
	private BandEmailDialog dialogHost;

	ClearInputOnClickListener(BandEmailDialog dialogHost, FloatingDialogBuilder b) {
		this.dialogHost = dialogHost;
		this.dialog = b;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.dialogDismiss();
		dialogHost.oldPwdEdit.setText(null);
		dialogHost.newPwdEdit.setText(null);
	}
}
