package com.vellevio.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vellevio.login.LoginDialog;
import com.vellevio.usercenter.BandEmailDialog;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;

/** Shows or hides the parts of a page that the settings switch. */
public final class DialogHelper {
	/** The logo (tv_logo) shows when the setting says so. */
	public static void isShowLogo(Dialog dialog, Context context) {
		setVisible(dialog, context, "tv_logo", AppConfig.showLogo);
	}

	/** The user-agreement row (tv_agree, checkbox) shows when the setting says so. */
	public static void isShowUserPro(Dialog dialog, Context context) {
		setVisible(dialog, context, "tv_agree", AppConfig.showAgreement);
		setVisible(dialog, context, "checkbox", AppConfig.showAgreement);
	}

	/** Opens the bind-email page when email binding is on. */
	public static void isShowEmail(LoginDialog dialog, Context context) {
		if (AppConfig.emailEnabled) {
			new BandEmailDialog().onShow(dialog,
					ResourceUtil.getLayoutId(context, "vellevio_user_center_band_email_dialog"));
		}
	}

	private static void setVisible(Dialog dialog, Context context, String id, boolean visible) {
		View view = dialog.findViewById(ResourceUtil.getId(context, id));
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
