/*
 * Activity that confirms removing the email bound to the current account. onCreate shows
 * GameConfig.mail and the account name and wires the commit button. A commit click sends
 * GameConfig.token to userExt/unMail, and UnbandEmailCallback handles the reply.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

/**
 * 解除邮箱绑定界面
 * 
 */
public class UserCenterUnbandEmail extends BaseUserActivity {

	/**
	 * The view fields are static and reassigned on each onCreate.
	 */
	private static TextView ivCommit; // 提交按钮

	Activity act;

	private static TextView tvEmail; // 邮箱

	private static TextView tvAccount; // 账号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(
				ResourceUtil.getLayoutId(this,
						"sylavel_user_unbind_email"), null);
		act = this;
		getRightButton().setVisibility(View.INVISIBLE);
		tvEmail = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_unband_phone_number"));
		tvAccount = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_unband_account_number"));
		ivCommit = (TextView) findViewById(ResourceUtil.getId(this,
				"usercenter_unband_email_commit"));
		// The email is shown in the view whose id is tv_unband_phone_number.
		tvEmail.setText(GameConfig.mail);
		// The label is a localized prefix with the user name appended directly, with no separator
		// added.
		tvAccount.setText(getString(ResourceUtil.getStringId(this,
				"sylavel_your_account_number")) + GameConfig.userName);
		ivCommit.setOnClickListener(this);
		getTitleView().setText(
				getString(ResourceUtil.getStringId(this,
						"sylavel_sure_unband_email")));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 提交
		if (v.getId() == ResourceUtil.getId(this,
				"usercenter_unband_email_commit")) {
			unBandEmail(GameConfig.token);
		}
	}

	/**
	 * 解除邮箱绑定的后台请求
	 * 
	 * @param token
	 */
	private void unBandEmail(String token) {
		// The token is the only parameter; it is packed by getDecodeParams and Base64-encoded into
		// "param".
		String[] array = new String[] { token };
		String decodeParam = LoginParamsBuilder.getDecodeParams(array);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", Utils.getBase64(decodeParam));
		HttpClient.doPostAsync(
				1,
				"userExt/unMail",
				map,
				new UnbandEmailCallback(this, this, getString(ResourceUtil
						.getStringId(this, "sylavel_sending_email_tip"))));
	}
}
