/*
 * Handles the button of the dialog shown after an email binding succeeds. It closes the custom
 * dialog through its own dismissal method and clears the fragment's password and email fields,
 * leaving the account field unchanged.
 */
package com.vellevio.SecondUi.fragment;

import android.content.DialogInterface;

import com.vellevio.floatingView.dialog.FloatingDialogBuilder;

/**
 *<ul>
 *绑定邮箱点击按钮监听
 *</ul>
 */
final class BindEmailClickListener implements DialogInterface.OnClickListener {
	/**
	 * BindEmailFragment实例
	 */
	private BindEmailFragment fragment;
	/**
	 * 自定义dialog
	 */
	private FloatingDialogBuilder dialog;

	/**
	 * 构造器
	 * 
	 * @param phoneDialog
	 *            .
	 * @param bindEmail .
	 */
	BindEmailClickListener(BindEmailFragment bindEmail,
			FloatingDialogBuilder phoneDialog) {
		this.fragment = bindEmail;
		this.dialog = phoneDialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.dialogDismiss();
		this.fragment.pwdInput.setText(null);
		this.fragment.emailInput.setText(null);
	}
}
