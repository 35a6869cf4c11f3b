/*
 * Dialog that sets the bind-confirm layout, keeps its confirm button and lets DialogHelper decide
 * whether a logo is shown.
 */
package com.vellevio.usercenter;

import android.app.Dialog;
import android.content.Context;

import com.vellevio.common.DialogHelper;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

/**
 * 绑定提示对话框
 */
public final class BindConfirmDialog extends Dialog {
	/**
	 * DialogConfirmListener passes this to the positive listener as the dialog; nothing here
	 * assigns it.
	 */
	public static BindConfirmDialog currentDialog;
	/**
	 * Static, so each new instance overwrites it and it always refers to the most recently built
	 * dialog's button.
	 */
	public static ColorButton bindConfirmBtn;
	public BindConfirmDialog(Context context, int theme) {
		super(context,theme);
		setContentView(ResourceUtil.getLayoutId(context, "vellevio_bind_confirm_dialog"));
		bindConfirmBtn = (ColorButton) findViewById(ResourceUtil.getId(context, "bind_confirm_btn"));
		DialogHelper.isShowLogo(this,context);
	}
}
