/*
 * Handles the answer to the register request on the UI thread. Code 0 saves the returned uname and
 * the typed password to prefs "vellevio", which SdkCore.login checks to choose quick login, and
 * then builds the login layout on the dialog's loginDialog. Code -4 shows the sylavel_user_exited
 * string, and any other code shows a toast with the raw answer. A transport failure only shows the
 * timeout tip.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of user/register: the new account is saved and the login page shows it. */
final class RegisterCallback extends ProgressCallback {
	private RegisterDialog dialog;
	private String password;

	RegisterCallback(RegisterDialog dialog, Activity act, String promptMsg, String password) {
		super(act, promptMsg);
		this.dialog = dialog;
		this.password = password;
	}

	@Override
	public final void onSuccess(int resultCode, String resultInfo) {
		try {
			if (resultCode == 0) {
				// getString throws JSONException when "uname" is missing, and the catch below
				// turns that into the failure toast.
				String username = new JSONObject(resultInfo).getString("uname");
				SharedPreferences.Editor editor = this.dialog.context
						.getSharedPreferences("vellevio", Activity.MODE_PRIVATE).edit();
				editor.putString("username", username);
				editor.putString("password", this.password);
				// commit writes synchronously, so the account is stored before the login page is
				// built.
				editor.commit();
				new LoginDialog(this.dialog.loginDialog,
						ResourceUtil.getLayoutId(this.dialog.context, "sylavel_login_dialog"));
			} else if (resultCode == -4) {
				ToastUtil.show(this.dialog.context, this.dialog.context.getString(
						ResourceUtil.getStringId(this.dialog.context, "sylavel_user_exited")));
			} else {
				Toast.makeText(this.dialog.context, "注册失败！error=" + resultInfo, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(this.dialog.context, "注册失败！error=" + e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onError(int resultCode, String errorMsg) {
		ToastUtil.show(this.dialog.context, this.dialog.context.getString(
				ResourceUtil.getStringId(this.dialog.context, "sylavel_request_time_out_tip")));
	}
}
