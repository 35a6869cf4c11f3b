/*
 * Dialog that inflates the sylavel_bind_confirm_dialog layout and publishes its confirm TextView
 * through the static bindConfirmButton, which each new instance overwrites. ConfirmClickListener
 * passes the static dialog field, not an instance, to the positive listener.
 */
package com.sylavel.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public final class BindConfirmDialog extends Dialog {

	public static BindConfirmDialog dialog;
	public static TextView bindConfirmButton;
	public BindConfirmDialog(Context context, int theme) {
		super(context, theme);
		setContentView(com.sylavel.util.ResourceUtil.getLayoutId(context, "sylavel_bind_confirm_dialog"));
		bindConfirmButton = (TextView) findViewById(com.sylavel.util.ResourceUtil.getId(context, "bind_confirm_btn"));
		com.sylavel.dialog.LogoHelper.isShowLogo(this, context);
	}

}
