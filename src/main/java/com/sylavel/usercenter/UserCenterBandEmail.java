/*
 * Screen that binds an email address to the logged-in account. After the title bar and email form
 * are set up, the commit button sends the account name, entered password and email to
 * user/mail_bind. BandEmailCallback handles the reply.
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

public class UserCenterBandEmail extends BaseUserActivity {
	private TextView tv_account;
	private EditText et_email_number;
	private EditText et_email_pwd;
	private TextView iv_email_commit;
	/**
	 * Set to this at the end of onCreate; onClick depends on it already being set.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the back button stays visible, and the base onClick finishes the activity when it
		// is pressed.
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(getString(ResourceUtil.getStringId(UserCenterBandEmail.this, "sylavel_band_email")));
		baseSetContentView(
				ResourceUtil.getLayoutId(this, "sylavel_user_band_email"),null);
		tv_account = (TextView) findViewById(ResourceUtil.getId(UserCenterBandEmail.this,"tv_band_account_email"));
		tv_account.setText(GameConfig.userName);
		et_email_number = (EditText) findViewById(ResourceUtil.getId(UserCenterBandEmail.this,"et_email_input"));
		et_email_pwd = (EditText) findViewById(ResourceUtil.getId(UserCenterBandEmail.this,"et_email_pwd_input"));
		iv_email_commit = (TextView) findViewById(ResourceUtil.getId(UserCenterBandEmail.this,"iv_email_band_commit"));
		iv_email_commit.setOnClickListener(this);
		context = this;
	}

	@Override
	public void onClick(View v) {
		// super.onClick keeps the back button working, since this override receives every click
		// registered with this activity.
		super.onClick(v);
		int id = v.getId();
		if (id == ResourceUtil.getId(UserCenterBandEmail.this,"iv_email_band_commit")) { // 确定
			String pwd = et_email_pwd.getEditableText().toString();
			String email = et_email_number.getEditableText().toString();
			// Both fields must be non-empty, and values are not trimmed, so spaces alone pass. The
			// request param is the builder's output Base64-encoded; a missing field only shows a
			// toast.
			if (!pwd.equals("") && !email.equals("")) {
				String params = LoginParamsBuilder
						.getRegisterAndLoginParams(null, new String[] {
								GameConfig.userName, pwd, email }, null,
								false);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("param", Utils.getBase64(params));
				HttpClient.doPostAsync(1, "user/mail_bind",
						map,
						new BandEmailCallback(this,(Activity) context,context.getString(
											ResourceUtil.getStringId(context,
													"sylavel_band_email_ing"))));
			} else {
				ToastUtil.show(context,context.getString(
							ResourceUtil.getStringId(context,"sylavel_account_pwd_email_null")));
			}
		}
	}
}
