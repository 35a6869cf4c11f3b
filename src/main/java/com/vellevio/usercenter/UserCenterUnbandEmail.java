/*
 * Confirms removal of the email bound to the current account. onCreate shows AppConfig.mail and
 * the account name. The commit button posts the session token, encoded by ParamsUtil and then
 * Base64, to /userExt/unMail. UnbandEmailCallback handles the reply and also receives the
 * sending-email tip as its message.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class UserCenterUnbandEmail extends BaseUserActivity {
	private TextView ivCommit;
	private TextView tvEmail, tvAccount;
	Activity act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_unbind_email"), null);
		getRightButton().setVisibility(View.INVISIBLE);
		// The view with id tv_unband_phone_number is the one that displays the email address on
		// this screen.
		tvEmail = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_phone_number"));
		tvAccount = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_account_number"));
		ivCommit = (TextView) findViewById(ResourceUtil.getId(this, "usercenter_unband_email_commit"));

		tvEmail.setText(AppConfig.mail);
		tvAccount.setText(getString(ResourceUtil.getStringId(this, "vellevio_your_account_number")) + AppConfig.userName);
		ivCommit.setOnClickListener(this);
		getTitleView().setText(getString(ResourceUtil.getStringId(this, "vellevio_sure_unband_email")));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(this, "usercenter_unband_email_commit")) {
			// The only request input is AppConfig.token; nothing typed on this screen is sent.
			unBandEmail(AppConfig.token);
		}
	}

	private void unBandEmail(String token) {
		// The array has one element, so the token is the sole parameter.
		String params = ParamsUtil.getDecodeParams(new String[] { token });
		final Map<String, String> maps = new HashMap<String, String>();
		maps.put("param", Utils.getBase64(params));
		HttpUtil
				.doPostAsync(
						1,
						"/userExt/unMail",
						maps,
						new UnbandEmailCallback(this,this,
								UserCenterUnbandEmail.this.getString(ResourceUtil
										.getStringId(this,
												"vellevio_sending_email_tip"))));
	}

}
