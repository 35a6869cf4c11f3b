/*
 * Activity for changing the logged-in user's password. onCreate builds the form and shows
 * GameConfig.userName as the account. The commit click checks the inputs in a fixed order,
 * stopping with a toast at the first failure. It then posts the account, old password and new
 * password to user/pwd_change. ModifyPwdCallback receives the new password and user name along
 * with the request.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

/**
 * 用户中心修改密码界面
 * 
 */
public class UserCenterModifyPwd extends BaseUserActivity {

	private EditText oldPwdEdit, newPwdEdit, confirmEdit;
	private TextView iv_commit;
	private TextView tv_account_number;
	String oldPwd, newPwd, confirmNewPwd;
	/**
	 * Static and set to this in onCreate; it is used for some toasts and cast to Activity for the
	 * request callback.
	 */
	static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		context = this;
		String title = context.getString(ResourceUtil.getStringId(context,
				"sylavel_modify_pwd_ing"));
		getTitleView().setText(title);
		baseSetContentView(
				ResourceUtil.getLayoutId(this, "sylavel_user_modify_pwd"),
				null);
		oldPwdEdit = (EditText) findViewById(ResourceUtil.getId(this,
				"et_pwd_input"));
		newPwdEdit = (EditText) findViewById(ResourceUtil.getId(this,
				"et_new_pwd_input"));
		confirmEdit = (EditText) findViewById(ResourceUtil.getId(this,
				"et_confirm_new_pwd_input"));
		iv_commit = (TextView) findViewById(ResourceUtil.getId(this,
				"iv_usercenter_commit"));

		tv_account_number = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_account_number"));
		tv_account_number.setText(GameConfig.userName);
		iv_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first, so clicks the base activity handles still reach it before the
		// commit check.
		if (v.getId() == ResourceUtil.getId(this, "iv_usercenter_commit")) {
			// 当前登录的账号
			String userName = GameConfig.userName;
			String oldPwd = oldPwdEdit.getEditableText().toString();
			String newPwd = newPwdEdit.getEditableText().toString();
			String confirmPwd = confirmEdit.getEditableText().toString();
			if (oldPwd == null || oldPwd.equals("")) {
				ToastUtil
						.show(this,
								getString(ResourceUtil.getStringId(this,
										"sylavel_modify_pwd_old_null")));
				return;
			}
			if (newPwd == null || newPwd.equals("")) {
				ToastUtil
						.show(this,
								getString(ResourceUtil.getStringId(this,
										"sylavel_modify_pwd_new_null")));
				return;
			}
			// 新密码长度须为6到15位
			if (newPwd.length() >= 6 && newPwd.length() <= 15) {
			} else {
				// Reached when the length is outside 6 to 15: for example, 5 characters is
				// rejected while 6 and 15 pass.
				ToastUtil
						.show(context,
								context.getString(ResourceUtil.getStringId(
										context, "sylavel_regist_pwd_error")));
				return;
			}
			// The confirmation is checked only after the new password has passed the length rule,
			// so a short password is reported first.
			if (confirmPwd == null || confirmPwd.equals("")) {
				ToastUtil
						.show(this,
								getString(ResourceUtil.getStringId(this,
										"sylavel_modify_pwd_confirm_null")));
				return;
			}
			// The comparison is exact and case-sensitive: "abc123" and "ABC123" do not match.
			if (!confirmPwd.equals(newPwd)) {
				ToastUtil.show(
						this,
						getString(ResourceUtil.getStringId(this,
								"sylavel_modify_pwd_confirm_err")));
				return;
			}
			// 账号、旧密码和新密码
			String[] array = new String[] { userName, oldPwd, newPwd };
			// The true flag differs from the false used when binding an email.
			String decodeParam = LoginParamsBuilder.getRegisterAndLoginParams(
					null, array, null, true);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("param", Utils.getBase64(decodeParam));
			// The callback gets newPwd and userName in addition to the progress text.
			HttpClient.doPostAsync(1, "user/pwd_change", map,
					new ModifyPwdCallback(this, (Activity) context, context
							.getString(ResourceUtil.getStringId(context,
									"sylavel_modify_pwd_ing")), newPwd,
							userName));
		}
	}
}
