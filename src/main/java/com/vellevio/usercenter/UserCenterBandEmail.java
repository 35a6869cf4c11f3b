/*
 * Binds an email address to the current account. The screen shows the user name with email and
 * password fields. On submit, both fields must be non-empty, and the user name, password and email
 * are then posted to /user/mail_bind, with BandEmailCallback handling the reply. The close button
 * is hidden and the title is set to the bind-email text.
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

public class UserCenterBandEmail extends BaseUserActivity{
	private TextView tv_account;
	private EditText et_email_number,et_email_pwd;
	private TextView  iv_email_commit;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(this.getString(ResourceUtil.getStringId(this,"vellevio_band_email")));
		this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_band_email"),null);
		tv_account = (TextView) findViewById(ResourceUtil.getId(this,"tv_band_account_email"));
		tv_account.setText(AppConfig.userName);
		et_email_number = (EditText) findViewById(ResourceUtil.getId(this,"et_email_input"));
		et_email_pwd = (EditText) findViewById(ResourceUtil.getId(this,"et_email_pwd_input"));
		iv_email_commit = (TextView) findViewById(ResourceUtil.getId(this,"iv_email_band_commit"));
		iv_email_commit.setOnClickListener(this);
		// onClick uses context for toasts, string lookup and the callback's Activity argument.
		context = this;
	}
	@Override
	public void onClick(View v) {
		// Lets the base class finish the activity when the back button is pressed.
		super.onClick(v);
		if(v.getId() == ResourceUtil.getId(this,"iv_email_band_commit")){
			String pwd = et_email_pwd.getEditableText().toString();
			String mail = et_email_number.getEditableText().toString();
			// Whitespace is not trimmed, so a single space counts as input.
			if(pwd.equals("")||mail.equals("")){
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"vellevio_account_pwd_email_null")));
			}else{
				// The values go in the order user name, password, email, with the final flag
				// false.
				String paramsString = ParamsUtil.getRegisterAndLoginParams(null,new String[] {AppConfig.userName,pwd,mail}, null,false);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("param", Utils.getBase64(paramsString));
				HttpUtil.doPostAsync(1,"/user/mail_bind",params,
						new BandEmailCallback(this, (Activity)context, 
								context.getString(ResourceUtil.getStringId(context,"vellevio_band_email"))));
			}

		}
	}

}
