/*
 * Builds and sends the registration requests for the register pages: account registration, phone
 * code request, code verification and phone password setup. Each method checks its input fields;
 * on the first failed check it shows a toast and returns early. It then passes its values to
 * ParamsUtil, Base64-encodes the result as the single param field, and posts it asynchronously.
 * The callback later reports to the caller's RegisterListener. The class also holds the get-code
 * countdown and the insert into the local user table.
 */
package com.vellevio.register;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterHelper {

	public static void registLogic(RegisterListener listener, Context context, CheckBox agreeCheck, EditText accountEdit, EditText pwdEdit) {

		// The agreement check comes first, so with the box unchecked no length error is ever
		// shown.
		if (!agreeCheck.isChecked()) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_should_agree_regist_terms")));
			return;
		}
		String accountName = accountEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();

		// Both checks use raw lengths, 6 to 16 inclusive. A 5-character password fails and a
		// 16-character one passes. The password is checked before the account name.
		if (pwd.length() < 6 || pwd.length() > 16) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_regist_pwd_error")));
			return;
		}
		if (accountName.length() < 6 || accountName.length() > 16) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_regist_account_error")));
			return;

		}
		//初始化注册信息
		String str = ParamsUtil.getRegisterAndLoginParams(null, new String[] { accountName, pwd }, new String[] { AppConfig.appId, AppConfig.appKey, AppConfig.channelId, "android", AppConfig.version }, true);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", Utils.getBase64(str));
		// The context is cast to Activity for the callback, so these methods need an Activity
		// context. The typed password reaches the callback twice: as the field and as a string.
		HttpUtil.doPostAsync(1, "/user/register", map, new RegisterCallback( (Activity) context, context.getString(ResourceUtil.getStringId(context, "vellevio_init_regist_ing")), context, pwdEdit, pwd, listener));
	}

	//获取手机注册验证码
	public static void getRegistCodeLogic(Context context, EditText phoneEdit, Button getCodeBtn) {
		String phone = phoneEdit.getEditableText().toString();
		// Only the trimmed length is checked, and it must be exactly 11. The untrimmed text is
		// what gets sent.
		if (phone.trim().length() != 11) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_input_your_number")));
			return;
		}
		//获取验证码
		String str = ParamsUtil.getRegisterAndLoginParams(new String[] { AppConfig.appId, AppConfig.appKey }, new String[] { phone }, new String[] { "register" }, false);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", Utils.getBase64(str));
		HttpUtil.doPostAsync(1, "/user/get_pin2", map, new GetCodeCallback( (Activity) context, context.getString(ResourceUtil.getStringId(context, "vellevio_get_phone_code")), context, getCodeBtn));
	}

	/**
	 * Counts down on the get-code button, showing the vellevio_get_code_time text followed by the
	 * remaining seconds. When it finishes it re-enables the button with the get-code label.
	 */
	public static final class CodeCountDown extends CountDownTimer {
		private Button button;
		private Context context;

		public CodeCountDown(Context context, Button button, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.button = button;
			this.context = context;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the value, so 59500 ms remaining shows as 59s.
			button.setText(context.getString(ResourceUtil.getStringId(context, "vellevio_get_code_time")) + millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			button.setEnabled(true);
			button.setText("");
			button.setText(ResourceUtil.getStringId(context, "vellevio_get_code"));
		}
	}

	//手机注册下一步：验证验证码
	public static void registByPhoneNext(RegisterListener listener, Context context, CheckBox agreeCheck, EditText phoneEdit, EditText codeEdit) {
		if (!agreeCheck.isChecked()) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_should_agree_regist_terms")));
			return;
		}

		String phone = phoneEdit.getEditableText().toString();
		String code = codeEdit.getEditableText().toString();

		if (phone.trim().length() != 11) {
			ToastUtil.show(context, "请输入11位手机号码");
			return;
		}

		// The trimmed check also covers the empty case, so a code made only of spaces is rejected.
		if (code.equals("") || code.trim().length() == 0) {
			ToastUtil.show(context, "请输入验证码");
			return;
		}

		//验证验证码
		String str = ParamsUtil.getRegisterAndLoginParams(null, new String[] { phone }, new String[] { "register", code }, false);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", Utils.getBase64(str));
		HttpUtil.doPostAsync(1, "/user/verify_pin", map, new VerifyCallback( (Activity) context, context.getString(ResourceUtil.getStringId(context, "vellevio_get_phone_code")), context, listener));
	}

	//手机设置密码
	public static void phoneSetPwd(RegisterListener listener, Context context, String phone, String token, EditText pwdEdit) {
		String password = pwdEdit.getEditableText().toString();

		// Accepts 6 to 15 characters inclusive, one fewer at the top than registLogic's 6 to 16.
		if (password == null || password.equals("") || password.length() < 6 || password.length() > 15) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_regist_pwd_error")));
			return;
		}

		String tk = null;
		// If token is not JSON, or has no token field, the exception is only printed and tk is
		// still null when the params are built.
		try {
			JSONObject jsonObj = new JSONObject(token);
			tk = jsonObj.getString("token");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = ParamsUtil.getPhoneRegistParams(new String[] { phone, password }, new String[] { AppConfig.appId, AppConfig.appKey, AppConfig.channelId, "android", AppConfig.version }, tk, false);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", Utils.getBase64(str));
		HttpUtil.doPostAsync(1, "/user/phone_register", map, new PhoneRegisterCallback( (Activity) context, context.getString(ResourceUtil.getStringId(context, "vellevio_init_regist_ing")), context, password, listener));
	}

	public static void addInfo2Sql(Context context, String name, String pwd, String time) {
		// Single quotes in name, password and time are doubled before being placed in the
		// literals. restime is time divided by 1000, so 1700000000123 becomes 1700000000.
		// Long.parseLong throws if time is not a number.
		String sql = "insert into user(name,pwd,time,restime,logincount) values('" + escapeSql(name) + "'," + "'" + escapeSql(pwd) + "','" + escapeSql(time) + "','" + Long.parseLong(time) / 1000 + "',0)"; // restime in seconds, as the bind reminder reads it
		DBHelper.excuteSql(context, sql);
	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// A null value comes back as null, which the caller's string concatenation writes as the
		// word null.
		return value == null ? null : value.replace("'", "''");
	}
}
