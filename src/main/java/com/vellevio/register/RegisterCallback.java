/*
 * Handles the reply to account-and-password registration. Code 0 parses the JSON body and saves
 * the returned name, plus the password field's current text, to the vellevio_self preferences. It
 * then inserts a local user row using the password captured when the request was sent. Code -4
 * shows either the user-exists text or the server message, and -99 shows a failure text.
 * RequestResult always follows, which lets RegisterPage choose a new name on -4.
 */
package com.vellevio.register;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册回调
 */
final class RegisterCallback extends RequestCallback {
	private Context context;
	private EditText pwdEdit;
	private String password;
	private RegisterListener listener;

	RegisterCallback(Activity activity, String message, Context context, EditText pwdEdit, String password, RegisterListener listener) {
		super(activity, message);
		this.context = context;
		this.pwdEdit = pwdEdit;
		this.password = password;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		try {
			if (code == 0) {
				// 成功
				JSONObject jsonObj = new JSONObject(msg);
				// The uid value is read and not kept. A missing uid still throws and aborts the
				// save, as a missing uname does.
				jsonObj.getString("uid");
				String uname = jsonObj.getString("uname");
				SharedPreferences.Editor editor = context.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE).edit();
				editor.putString("username", uname);
				editor.putString("password", pwdEdit.getText().toString());
				editor.commit();

				//记录注册成功信息
				String time = System.currentTimeMillis() + "";
				RegisterHelper.addInfo2Sql(context, uname, password, time);
			} else if (code == -4) {
				// Only the exact body USER_EXISTS maps to the localized message. Any other -4 body
				// is shown as it is.
				if (msg.equals("USER_EXISTS")) {
					ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_user_exists")));
				} else {
					ToastUtil.show(context, msg);
				}
			} else if (code == -99) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_register_fail_tip")));
			}
		} catch (JSONException e) {
			Toast.makeText(context, "注册失败！" + e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		listener.RequestResult(code);
	}

	/**
	 * Request errors show a timeout tip and do not call the listener, so the page stays as it is.
	 */
	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}
}
