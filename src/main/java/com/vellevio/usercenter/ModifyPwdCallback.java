/*
 * Handles the server reply to a password-change request. On code 0 it shows a success toast, saves
 * the new password under "password" in the private "vellevio_self" preferences, updates the stored
 * account through DBHelper.updateSqlPwd, and returns to UserCenterActivity with CLEAR_TOP. Codes
 * -1, -2 and -9 show failure, parameter-error and wrong-password toasts, and other codes show
 * nothing. All UI work uses the static UserCenterModifyPwd.context; the constructor does not keep
 * the view it is given.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.vellevio.util.DBHelper;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

/**
 * 修改密码请求回调
 *
 */
final class ModifyPwdCallback extends RequestCallback {
	/**
	 * Captured when the request is built, so the success path saves exactly the password that was
	 * sent.
	 */
	private String newPassword;
	private String username;

	ModifyPwdCallback(UserCenterModifyPwd modifyPwd, Activity act, String msg,
						String newPwd, String uname) {
		super(act, msg);
		newPassword = newPwd;
		username = uname;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if (code == 0) {// 修改密码成功
			
			ToastUtil.show(UserCenterModifyPwd.context, UserCenterModifyPwd.context.getString( ResourceUtil.getStringId(UserCenterModifyPwd.context, "vellevio_modify_pwd_success")));

			SharedPreferences.Editor editor = UserCenterModifyPwd.context.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE).edit();//获取编辑器
			editor.putString("password", newPassword);
			// commit writes synchronously, so the preference is stored before the database update
			// and the navigation that follow.
			editor.commit();//提交修改
			
			// Keeps the local account record in step with the preference, so both hold the same
			// new password.
			DBHelper.updateSqlPwd(username, newPassword,
					UserCenterModifyPwd.context);
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			Utils.startActivity(
					UserCenterModifyPwd.context,
					UserCenterActivity.class, bundle,
					Intent.FLAG_ACTIVITY_CLEAR_TOP);

		} else if (code == -1) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil.getStringId(
							UserCenterModifyPwd.context, "vellevio_modify_pwd_fail")));
		} else if (code == -2) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil.getStringId(
							UserCenterModifyPwd.context, "vellevio_http_param_error")));
		} else if (code == -9) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil.getStringId(
							UserCenterModifyPwd.context, "vellevio_input_wrong_pwd")));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(UserCenterModifyPwd.context,UserCenterModifyPwd.context.getString(ResourceUtil.getStringId(UserCenterModifyPwd.context,
												"vellevio_request_time_out_tip")));
	}
}
