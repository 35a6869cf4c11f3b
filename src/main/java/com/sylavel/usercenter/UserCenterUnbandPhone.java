/*
 * Activity for unbinding the account's phone in two steps. The get-code button asks the server to
 * send a verification code, and the submit button sends the token with the typed code.
 * getCodeSuccess disables the get-code button and starts a 60-second CodeCountDownTimer that
 * updates and then re-enables it. onDestroy cancels that timer.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

/**
 * 解除手机绑定界面
 * 
 */
public class UserCenterUnbandPhone extends BaseUserActivity {

	private EditText etCode; // 获取验证码的编辑框
	private TextView tvGetCode; // 获取验证码按钮
	private TextView ivCommit; // 提交按钮

	Activity act;
	/**
	 * Null until the first code request succeeds; onDestroy checks for null before cancelling.
	 */
	CodeCountDownTimer codeTimer;

	private TextView tvPhone; // 手机号码

	private TextView tvAccount; // 账号

	/**
	 * Holds the code read at submit time.
	 */
	String pin; // 验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(
				getString(ResourceUtil.getStringId(this,
						"sylavel_sure_unband_phone")));
		baseSetContentView(
				ResourceUtil.getLayoutId(this, "sylavel_user_unbind_phone"),
				null);
		act = this;
		tvPhone = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_unband_phone_number"));
		tvAccount = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_unband_account_number"));
		tvGetCode = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_unband_get_code"));
		etCode = (EditText) findViewById(ResourceUtil.getId(this,
				"et_unband_code_input"));
		ivCommit = (TextView) findViewById(ResourceUtil.getId(this,
				"usercenter_unband_commit"));
		ivCommit.setOnClickListener(this);
		tvGetCode.setOnClickListener(this);
		tvPhone.setText(GameConfig.phone);
		tvAccount.setText(GameConfig.userName);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 获取验证码
		if (v.getId() == ResourceUtil.getId(this, "tv_unband_get_code")) {
			// Both requests pass GameConfig.token, so the code request and the unbind share the
			// same session.
			getCodeRequest(GameConfig.token);
		} else if (v.getId() == ResourceUtil.getId(this,
				"usercenter_unband_commit")) { // 提交
			unBandPhoneRequest(GameConfig.token);
		}
	}

	/**
	 * 解除手机绑定的后台请求
	 * 
	 * @param token
	 */
	private void unBandPhoneRequest(String token) {
		// No local check is made on the code; whatever the field holds, including an empty string,
		// is sent with the token.
		pin = etCode.getEditableText().toString();
		String[] array = new String[] { token, pin };
		String decodeParam = LoginParamsBuilder.getDecodeParams(array);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", Utils.getBase64(decodeParam));
		HttpClient.doPostAsync(
				1,
				"userExt/unPhoneVerify",
				map,
				new UnbandPhoneCallback(this, this, getString(ResourceUtil
						.getStringId(this, "sylavel_band_unphone"))));
	}

	/**
	 * 获取验证码请求
	 * 
	 * @param token
	 */
	public void getCodeRequest(String token) {
		// An empty token skips the request silently. Inside the block the parameters are read from
		// GameConfig directly: game code, channel code, then the token.
		if (!token.equals("")) {
			String decodeParam = LoginParamsBuilder
					.getDecodeParams(new String[] { GameConfig.gameCode, GameConfig.channelCode,
							GameConfig.token });
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("param", Utils.getBase64(decodeParam));
			HttpClient.doPostAsync(1,
					"userExt/unPhone2", map,
					new UnbandPhoneCodeCallback(this, this, getString(ResourceUtil
							.getStringId(this, "sylavel_get_phone_code"))));
		}
	}

	/**
	 * 验证码发送成功
	 */
	final void getCodeSuccess() {
		// The button is disabled first so it cannot be tapped again while the countdown runs.
		tvGetCode.setEnabled(false);
		// This text is shown until the first tick replaces it.
		tvGetCode.setText("60s");
		// 60000 ms total with 1000 ms ticks gives about 60 updates.
		codeTimer = new CodeCountDownTimer(60000, 1000);
		codeTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (codeTimer != null) {
			// Cancelling stops ticks that would otherwise update the views of a destroyed
			// activity.
			codeTimer.cancel();
		}
	}

	/**
	 * Inner class that keeps the enclosing activity so each tick can rewrite the get-code button.
	 */
	final class CodeCountDownTimer extends CountDownTimer {
		private UserCenterUnbandPhone unbandPhone;

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			unbandPhone = UserCenterUnbandPhone.this;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// The remaining time is shown in whole seconds by integer division: 59400 ms displays
			// as 59s and 999 ms as 0s.
			unbandPhone.tvGetCode.setText(unbandPhone.getString(ResourceUtil.getStringId(unbandPhone.act,
							"sylavel_get_code_time")) + millisUntilFinished / 1000 + "s");
		}

		@Override
		public final void onFinish() {
			// When the countdown ends, the button is enabled again and its original label is
			// restored.
			unbandPhone.tvGetCode.setEnabled(true);
			unbandPhone.tvGetCode.setText(unbandPhone.getString(ResourceUtil.getStringId(unbandPhone.act,
							"sylavel_get_code")));
		}
	}
}
