/*
 * Handles a password-change reply for a ModifyPwdDialog. Code 0 stores the new password in the
 * "vellevio" preferences and through DatabaseHelper, then rebuilds the login view. Codes -1, -2
 * and -9 each show their own message.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.SharedPreferences;

import com.sylavel.util.DatabaseHelper;
import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;

final class PwdModifyCallback extends ProgressCallback {
	private ModifyPwdDialog dialog;
	private String newPassword;
	private String phone;

	PwdModifyCallback(ModifyPwdDialog dialog, Activity act, String promptMsg,
			String password, String phone) {
		super(act, promptMsg);
		this.dialog = dialog;
		this.newPassword = password;
		this.phone = phone;
	}

	@Override
	public final void onSuccess(int resultCode, String resultInfo) {
		// Any code other than 0, -1, -2 or -9 falls through and shows nothing.
		if (resultCode == 0) {
			ToastUtil.show(
					dialog.context,
					dialog.context.getString(ResourceUtil.getStringId(
							dialog.context,
							"sylavel_modify_pwd_success")));
			SharedPreferences sp = dialog.context.getSharedPreferences(
					"vellevio", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("password", this.newPassword);
			editor.commit();
			// Receives the phone given at construction, not the saved username, along with the new
			// password.
			DatabaseHelper.updateSqlPwd(this.phone, this.newPassword,
					dialog.context);
			new com.sylavel.usercenter.LoginDialog(dialog.loginDialog, ResourceUtil.getLayoutId(
					dialog.context, "sylavel_login_dialog"));
		} else if (resultCode == -1) {
			ToastUtil.show(
					dialog.context,
					dialog.context.getString(ResourceUtil.getStringId(
							dialog.context,
							"sylavel_modify_pwd_fail")));
		} else if (resultCode == -2) {
			ToastUtil.show(
					dialog.context,
					dialog.context.getString(ResourceUtil.getStringId(
							dialog.context,
							"sylavel_http_param_error")));
		} else if (resultCode == -9) {
			ToastUtil.show(
					dialog.context,
					dialog.context.getString(ResourceUtil.getStringId(
							dialog.context,
							"sylavel_input_wrong_pwd")));
		}
	}

	@Override
	public final void onError(int resultCode, String errorMsg) {
		// Every transport failure shows the same time-out tip, whatever resultCode holds.
		ToastUtil.show(
				dialog.context,
				dialog.context.getString(ResourceUtil.getStringId(
						this.dialog.context,
						"sylavel_request_time_out_tip")));
	}
}
