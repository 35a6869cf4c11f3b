/*
 * Unbinds the phone from the current account in two steps: a get-code request to
 * /userExt/unPhone2, then a commit that posts the token with the typed code to
 * /userExt/unPhoneVerify. Each payload is built by ParamsUtil, Base64-encoded into a single param
 * entry and answered by its own callback class. getCodeSuccess starts a 60-second countdown on the
 * get-code text, and onDestroy cancels it.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class UserCenterUnbandPhone extends BaseUserActivity {
	private TextView tvPhone, tvAcccount, tvGetCode, ivCommit;
	private EditText etCode;
	Activity act;
	/**
	 * Holds the code last read from etCode when commit was pressed.
	 */
	String pin;
	CodeCountDownTimer time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(	getString(ResourceUtil.getStringId(this, "vellevio_sure_unband_phone")));
		this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_unbind_phone"), null);
		act = this;
		tvPhone = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_phone_number"));
		tvAcccount = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_account_number"));
		tvGetCode = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_get_code"));
		etCode = (EditText) findViewById(ResourceUtil.getId(this, "et_unband_code_input"));
		ivCommit = (TextView) findViewById(ResourceUtil.getId(this, "usercenter_unband_commit"));
		ivCommit.setOnClickListener(this);
		tvGetCode.setOnClickListener(this);
		// Phone and account are shown from AppConfig; the code request below sends app id, channel
		// id and token from AppConfig, not this view's text.
		tvPhone.setText(AppConfig.phone);
		tvAcccount.setText(AppConfig.userName);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == ResourceUtil.getId(this, "tv_unband_get_code")) {
			getCodeRequest(AppConfig.token);
		}else if (id == ResourceUtil.getId(this, "usercenter_unband_commit")) {
			unBandPhoneRequest(AppConfig.token);
		}
	}

	private void unBandPhoneRequest(String token) {
		// The code is sent as typed, with no empty check, after the token in the parameter array.
		pin = etCode.getEditableText().toString();
		String params = ParamsUtil.getDecodeParams(new String[] { token, pin });
		final Map<String, String> maps = new HashMap<String, String>();
		maps.put("param", Utils.getBase64(params));
		HttpUtil
				.doPostAsync(
						1,
						"/userExt/unPhoneVerify",
						maps,
						new UnbandPhoneCallback(this,this,
								UserCenterUnbandPhone.this.getString(ResourceUtil
										.getStringId(act,
												"vellevio_band_unphone"))));
	}

	public void getCodeRequest(String token) {
			// An empty token sends nothing and shows nothing.
			if (!token.equals("")) {
					// The order is app id, channel id, then token.
					String params = ParamsUtil.getDecodeParams(new String[] {
							AppConfig.appId, AppConfig.channelId,
							 AppConfig.token });
					final Map<String, String> maps = new HashMap<String, String>();
					maps.put("param", Utils.getBase64(params));
					HttpUtil.doPostAsync(
							1,
							"/userExt/unPhone2",
							maps,
							new UnbandPhoneCodeCallback(this,this,
									UserCenterUnbandPhone.this.getString(ResourceUtil
											.getStringId(act, "vellevio_get_phone_code"))));
			} 
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks that would otherwise keep writing to tvGetCode after the activity
		// is gone.
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * Rewrites tvGetCode on each tick and restores its normal label at the end.
	 */
	final class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Whole seconds come from integer division: 42,500 ms remaining shows the
			// vellevio_get_code_time text followed by 42s.
			tvGetCode.setText(UserCenterUnbandPhone.this
					.getString(ResourceUtil.getStringId(act, "vellevio_get_code_time"))
					+ millisUntilFinished / 1000+"s");
		}

		@Override
		public final void onFinish() {
			// Re-enabling the view here is what lets the user ask for another code.
			tvGetCode.setEnabled(true);
			tvGetCode.setText(getString(ResourceUtil.getStringId(act, "vellevio_get_code")));
		}

	}

	/**
	 * Disables tvGetCode and shows 60s at once, before the first tick, then counts 60,000 ms down
	 * in 1,000 ms steps. A later call replaces the reference held in time.
	 */
	final void getCodeSuccess() {
		tvGetCode.setEnabled(false);
		tvGetCode.setText("60s");
		time = new CodeCountDownTimer(60 * 1000, 1000);
		time.start();
	}

}
