/*
 * Handles the reply to a password-change request. On status 0 it shows the success toast, writes
 * the new password to the vellevio preferences under password, updates the stored database entry
 * for the username and restarts UserCenterActivity with status usercenter. Statuses -1, -2 and -9
 * show their own toast, and any other status shows nothing. All UI work goes through the static
 * UserCenterModifyPwd.context.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

final class ModifyPwdCallback extends com.sylavel.util.ProgressCallback {
	private String username;
	private String newPassword;

	/**
	 * Keeps only the new password and username, the values written locally once the server reports
	 * success.
	 */
	ModifyPwdCallback(UserCenterModifyPwd dialog, Activity act, String message, String newpwd, String username) {
		super(act, message);
		this.newPassword = newpwd;
		this.username = username;
	}

	@Override
	public final void onSuccess(int resT, String resMsg) {
		
		if(resT == 0){
			
			com.sylavel.util.ToastUtil.show(UserCenterModifyPwd.context, UserCenterModifyPwd.context.getString(com.sylavel.util.ResourceUtil.getStringId(UserCenterModifyPwd.context, "sylavel_modify_pwd_success")));
			
			SharedPreferences sp = UserCenterModifyPwd.context.getSharedPreferences("vellevio", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("password", newPassword);
			// commit writes synchronously, so the preference is stored before the database update
			// and the activity switch.
			editor.commit();
			com.sylavel.util.DatabaseHelper.updateSqlPwd(username, newPassword, UserCenterModifyPwd.context);
			Bundle bundle = new Bundle();
			bundle.putString("status","usercenter");
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing UserCenterActivity forward and closes the
			// activities above it. The bundle carries status=usercenter.
			com.sylavel.util.Utils.startActivity(UserCenterModifyPwd.context, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		else if(resT == -1)
			com.sylavel.util.ToastUtil.show(UserCenterModifyPwd.context, UserCenterModifyPwd.context.getString(com.sylavel.util.ResourceUtil.getStringId(UserCenterModifyPwd.context, "sylavel_modify_pwd_fail")));
		else if(resT == -2)
			com.sylavel.util.ToastUtil.show(UserCenterModifyPwd.context, UserCenterModifyPwd.context.getString(com.sylavel.util.ResourceUtil.getStringId(UserCenterModifyPwd.context, "sylavel_http_param_error")));
		else if(resT == -9)
			com.sylavel.util.ToastUtil.show(UserCenterModifyPwd.context, UserCenterModifyPwd.context.getString(com.sylavel.util.ResourceUtil.getStringId(UserCenterModifyPwd.context, "sylavel_input_wrong_pwd")));
	}

	@Override
	public final void onError(int resT, String resMsg) {
		com.sylavel.util.ToastUtil.show(UserCenterModifyPwd.context, UserCenterModifyPwd.context.getString(com.sylavel.util.ResourceUtil.getStringId(UserCenterModifyPwd.context, "sylavel_request_time_out_tip")));
	}

}
