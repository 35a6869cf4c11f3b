/*
 * Turns a plain view click into a dialog-style positive-button callback.
 */
package com.vellevio.usercenter;

import android.content.DialogInterface;
import android.view.View;

import com.vellevio.floatingView.dialog.FloatingDialogBuilder;

/**
 * 确认按钮点击事件
 * 
 */
public final class DialogConfirmListener implements View.OnClickListener {
	private FloatingDialogBuilder dialogBuilder;

	public DialogConfirmListener(FloatingDialogBuilder dialogBuilder){
		this.dialogBuilder = dialogBuilder;
	}
	
	@Override
	public final void onClick(View v) {
		// BindConfirmDialog.currentDialog must be set before a click, because it is the dialog
		// handed on; a null positiveListener on the builder would throw here.
		this.dialogBuilder.positiveListener.onClick(BindConfirmDialog.currentDialog, DialogInterface.BUTTON_POSITIVE);
	}
}
