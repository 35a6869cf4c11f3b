/*
 * Collects the old password, the new password and its confirmation, and checks them in a fixed
 * order, with each failed check showing one toast and stopping there. When the checks pass, it
 * posts the username, old password and new password to /user/pwd_change, and ModifyPwdCallback
 * handles the reply. The account shown on screen comes from AppConfig.userName.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for changing the password of the account held in AppConfig.userName; the request is
 * sent only after every local check passes.
 */
public class UserCenterModifyPwd extends BaseUserActivity {
	private EditText oldPwdEdit, newPwdEdit, confirmEdit;
	private TextView iv_commit, tv_account_number;
	/**
	 * This field is static and set to the activity in onCreate. onClick casts it to Activity for
	 * the callback, so it refers to the last instance created.
	 */
	static Context context;
	String oldPwd, newPwd, confirmNewPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		context = this;
		// The same string set as the title is later passed to ModifyPwdCallback as its message.
		getTitleView().setText(context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_ing")));
		this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_modify_pwd"), null);
		oldPwdEdit = (EditText) findViewById(ResourceUtil
				.getId(this,
						"et_pwd_input"));
		newPwdEdit = (EditText) findViewById(ResourceUtil
				.getId(this,
						"et_new_pwd_input"));
		confirmEdit = (EditText) findViewById(ResourceUtil
				.getId(this,
						"et_confirm_new_pwd_input"));
		iv_commit = (TextView) findViewById(ResourceUtil
				.getId(this,
						"iv_usercenter_commit"));
		tv_account_number=(TextView) findViewById(ResourceUtil
				.getId(this,
						"tv_account_number"));
		tv_account_number.setText(AppConfig.userName);
		iv_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(this, "iv_usercenter_commit")) {
			String username = AppConfig.userName;
			String oldPwd = oldPwdEdit.getEditableText().toString();
			String newPwd = newPwdEdit.getEditableText().toString();
			String confirmNewPwd = confirmEdit.getEditableText().toString();
			// Checks run in this order, and only the first failure is reported: old password
			// empty, new password empty, new password length outside 6 to 15, confirmation empty,
			// confirmation different.
			if (oldPwd != null && !oldPwd.equals("")) {
				if (newPwd != null && !newPwd.equals("")) {
					// Both bounds are inclusive, so 6 and 15 characters pass. A 5-character
					// password such as abc12 falls through to the vellevio_regist_pwd_error toast.
					if (newPwd.length() >= 6 && newPwd.length() <= 15) {
						if (confirmNewPwd != null && !confirmNewPwd.equals("")) {
							if (!confirmNewPwd.equals(newPwd)) {
								ToastUtil.show(this, getString(ResourceUtil.getStringId(this,
										"vellevio_modify_pwd_confirm_err")));
							} else {
								// ParamsUtil gets the username, old password and new password in
								// that order; its output is Base64-encoded into the single param
								// entry.
								String params = ParamsUtil
										.getRegisterAndLoginParams(null,
												new String[] { username,
														oldPwd, newPwd }, null,
												true);
								final Map<String, String> maps = new HashMap<String, String>();
								maps.put("param", Utils.getBase64(params));
								// The new password and username go to ModifyPwdCallback as well,
								// so the callback has them when the server reply arrives.
								HttpUtil
										.doPostAsync(
												1,
												"/user/pwd_change",
												maps,
												new ModifyPwdCallback(this,(Activity) context,context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_ing")),newPwd,username));
							}
						} else {
							ToastUtil.show(this, getString(ResourceUtil.getStringId(this,
									"vellevio_modify_pwd_confirm_null")));
						}
					} else {
						ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_regist_pwd_error")));
					}
				} else {
					ToastUtil.show(this, getString(ResourceUtil.getStringId(this,
							"vellevio_modify_pwd_new_null")));
				}
			} else {
				ToastUtil.show(this, getString(ResourceUtil.getStringId(this,
						"vellevio_modify_pwd_old_null")));
			}
		}
	}

	
	
}
