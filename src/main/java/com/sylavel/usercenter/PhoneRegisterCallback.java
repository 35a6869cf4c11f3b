/*
 * Handles the user/phone_register reply posted by SetPasswordDialog. On code 0 it reads uid and
 * uname from the JSON body, saves uname and the typed password under the "vellevio" preferences
 * keys that QuickLoginDialog reads, and rebuilds the login view. Other codes and transport errors
 * only show messages.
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

final class PhoneRegisterCallback extends ProgressCallback {
	private SetPasswordDialog dialog;
	private String password;

	PhoneRegisterCallback(SetPasswordDialog dialog,
			Activity act, String promptMsg, String password) {
		super(act, promptMsg);
		this.dialog = dialog;
		this.password = password;
	}

	@Override
	public final void onSuccess(int resultCode, String resultInfo) {
		System.out.println("code=" + resultCode + ",msg=" + resultInfo);
		try {
			if (resultCode == 0) {
				JSONObject json = new JSONObject(resultInfo);
				// The value is discarded, but getString throws when "uid" is absent, so such a
				// reply ends in the JSONException toast.
				json.getString("uid");
				String username = json.getString("uname");

				SharedPreferences sp = this.dialog.context
						.getSharedPreferences("vellevio",
								Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("username", username);
				editor.putString("password", this.password);
				// commit writes synchronously, so the saved pair is in place before the login view
				// is built.
				editor.commit();
				new com.sylavel.usercenter.LoginDialog(
						this.dialog.loginDialog,
						ResourceUtil.getLayoutId(this.dialog.context,
								"sylavel_login_dialog"));
			} else if (resultCode == -4) {
				ToastUtil
						.show(this.dialog.context,
								this.dialog.context.getString(ResourceUtil
										.getStringId(this.dialog.context,
												"sylavel_user_exited")));
			} else {
				Toast.makeText(this.dialog.context,
						"注册失败！error=" + resultInfo, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(this.dialog.context,
					"注册失败！error=" + e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(int resultCode, String errorMsg) {
		ToastUtil.show(
				this.dialog.context,
				this.dialog.context.getString(ResourceUtil.getStringId(
						this.dialog.context,
						"sylavel_request_time_out_tip")));
		// Besides the toast, the failure text is passed to the host login dialog's callback.
		this.dialog.loginDialog.callback.onLoginError(errorMsg);
	}
}
