/*
 * Receives the reply to the phone registration request. On code 0 it parses the JSON body for the
 * user name, saves the name and password to the vellevio_self preferences, and records the account
 * in the local user table. Codes -4 and -99 show their own toasts. The listener's RequestResult is
 * then called with the code, even after a JSON parse failure.
 */
package com.vellevio.register;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机注册回调
 */
final class PhoneRegisterCallback extends RequestCallback {
	private Context context;
	private String password;
	private RegisterListener listener;

	PhoneRegisterCallback(Activity activity, String message, Context context, String password, RegisterListener listener) {
		super(activity, message);
		this.context = context;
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
				// getString throws JSONException if uname is absent. That skips the save and the
				// database insert, but RequestResult below is still called.
				String uname = jsonObj.getString("uname");
				SharedPreferences.Editor editor = context.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE).edit();
				editor.putString("username", uname);
				editor.putString("password", password);
				// commit writes synchronously, so the saved name and password are stored before
				// the listener runs.
				editor.commit();

				//记录注册成功信息
				String time = System.currentTimeMillis() + "";
				RegisterHelper.addInfo2Sql(context, uname, password, time);
			} else if (code == -4) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_user_exists")));
			} else if (code == -99) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_register_fail_tip")));
			}
		} catch (JSONException error) {
			Toast.makeText(context, "注册失败！error=" + error.toString(), Toast.LENGTH_LONG).show();
			error.printStackTrace();
		}
		listener.RequestResult(code);
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}
}
