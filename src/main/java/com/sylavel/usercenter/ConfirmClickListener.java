/*
 * Bridges a plain view click to a LogoHelper's positiveListener, passing the static
 * BindConfirmDialog.dialog and BUTTON_POSITIVE as though that dialog's positive button had been
 * pressed.
 */
package com.sylavel.usercenter;

import android.content.DialogInterface;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

	private com.sylavel.dialog.LogoHelper dialogBuilder;
	
	public ConfirmClickListener(com.sylavel.dialog.LogoHelper dialogBuilder) {
		this.dialogBuilder = dialogBuilder;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialogBuilder.positiveListener.onClick(BindConfirmDialog.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
