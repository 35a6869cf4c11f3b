/*
 * Screen that binds a phone number to the logged-in account in two requests. The get-code link
 * validates password and phone and asks user/phone_bind2 to send a code; getCodeSuccess, when
 * called, starts a 60-second countdown that disables the link. The commit button validates again,
 * stops any countdown and sends account, phone and code to user/phone_bind_verify. While the
 * screen lives, an SmsObserver on the SMS content provider reports to mHandler. onDestroy
 * unregisters that observer and cancels the timer.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.SmsObserver;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

public class UserCenterBandPhone extends BaseUserActivity {
	EditText etPhoneInput;
	EditText etCodeInput;
	EditText etPwdInput;
	TextView tvUserName;
	TextView tvGetCode;
	TextView ivPhoneCommit;

	boolean isCanSendMsn = false;
	String token;
	GetCodeTimer codeTimer;
	Context context;

	/**
	 * Handed to SmsObserver in onCreate as its link back to this screen.
	 */
	private Handler mHandler = new PhoneCodeHandler(this);

	private SmsObserver observer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(context.getString(ResourceUtil.getStringId(UserCenterBandPhone.this,"sylavel_band_phone")));
		baseSetContentView(ResourceUtil.getLayoutId(this, "sylavel_user_band_phone"),null);
		etPhoneInput = (EditText) findViewById(ResourceUtil.getId(UserCenterBandPhone.this, "et_phone_input"));
		etCodeInput = (EditText) findViewById(ResourceUtil.getId(UserCenterBandPhone.this, "et_code_input"));
		etPwdInput = (EditText) findViewById(ResourceUtil.getId(UserCenterBandPhone.this, "et_pwd_input"));
		tvGetCode = (TextView) findViewById(ResourceUtil.getId(UserCenterBandPhone.this, "tv_get_code"));
		tvUserName = (TextView) findViewById(ResourceUtil.getId(UserCenterBandPhone.this, "tv_band_account_number"));
		ivPhoneCommit = (TextView) findViewById(ResourceUtil.getId(UserCenterBandPhone.this, "iv_phone_band_commit"));
		tvUserName.setText(GameConfig.userName);
		
		if (etCodeInput != null) {
			observer = new SmsObserver(context, mHandler);
			Uri uri = Uri.parse("content://sms");
			context.getContentResolver().registerContentObserver(uri, true,
					observer);
		}

		tvGetCode.setOnClickListener(this);
		ivPhoneCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Lets the base class finish the activity on the back button.
		super.onClick(v);
		int id = v.getId();
		if (id == ResourceUtil.getId(UserCenterBandPhone.this, "tv_get_code")) {
			getCodeLogic();
			
		} else if (id == ResourceUtil.getId(UserCenterBandPhone.this, "iv_phone_band_commit")) {
			String account = GameConfig.userName;
			String pwd = etPwdInput.getEditableText().toString();
			String phone = etPhoneInput.getEditableText().toString();
			String code = etCodeInput.getEditableText().toString();
			// Checks run in this order: account, password presence, password length 6 to 15
			// inclusive, phone length of exactly 11, then code. Example: a 5-character password
			// stops at the length toast, while 6 characters pass. Because the length check comes
			// first, an empty phone gets the length toast.
			if (account != null && !account.equals("")) {
				if (pwd != null && !pwd.equals("")) {
					if (pwd.length() < 6 || pwd.length() > 15) {
						ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_regist_pwd_error")));
					} else {
						if (phone.length() != 11) {
							ToastUtil.show(UserCenterBandPhone.this,
									context.getString(ResourceUtil.getStringId(context,"sylavel_input_right_pwd_tip")));
							return;
						}
						if (phone != null && !phone.equals("")) {
							if (code != null && !code.equals("")) {
								// Calling onFinish directly re-enables the get-code link and
								// resets its label at once; cancel then stops further ticks.
								if (codeTimer != null) {
									codeTimer.onFinish();
									codeTimer.cancel();
								}
								// 绑定
								String params = LoginParamsBuilder
										.getRegisterAndLoginParams(null,
												new String[] { account, phone,code }, null,
												true);
								// The verify request sends account, phone and code without app
								// credentials, while the code request in getCodeLogic also passes
								// appId and appKey.
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("param",
										Utils.getBase64(params));
								HttpClient.doPostAsync(
										1,
										"user/phone_bind_verify",
										map,
										new BandPhoneCallback(this,(Activity) context,context.getString(
															ResourceUtil.getStringId(context,"sylavel_band_phone_ing"))));
							} else {
								ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_band_need_code")));
							}
						} else {
							ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_band_need_phone")));
						}
					}
				} else {
					ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_band_need_pwd")));
				}
			} else {
				ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_band_need_account")));
			}
		}
	}

	/**
	 * Runs the same account and password checks as commit, but tests the phone for emptiness
	 * before length. On success it posts appId and appKey plus account, password and phone to
	 * user/phone_bind2 with BandPhoneCodeCallback, and starts no timer itself.
	 */
	private void getCodeLogic() {
		// 点击绑定手机
		String account = GameConfig.userName;
		String pwd = etPwdInput.getEditableText().toString();
		String phone = etPhoneInput.getEditableText().toString();
		if (account != null && !account.equals("")) {
			if (pwd != null && !pwd.equals("")) {
				if (pwd.length() < 6 || pwd.length() > 15) {
					ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_regist_pwd_error")));
				} else {
					if (phone != null && !phone.equals("")) {
						if (phone.length() != 11) {
							ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_input_right_pwd_tip")));
							return;
						}
						String params = null;
						// 绑定获取验证码
						params = LoginParamsBuilder
								.getRegisterAndLoginParams(new String[] {
										GameConfig.appId,
										GameConfig.appKey }, new String[] {
										account, pwd, phone }, null,
										true);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("param", Utils.getBase64(params));
						HttpClient.doPostAsync(1, "user/phone_bind2",map,new BandPhoneCodeCallback(this,(Activity) context,context.getString(ResourceUtil.getStringId(context,"sylavel_get_phone_code"))));
					} else {
						ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_band_need_phone")));
					}
				}
			} else {
				ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_band_need_pwd")));
			}
		} else {
			ToastUtil.show(UserCenterBandPhone.this,context.getString(ResourceUtil.getStringId(context,"sylavel_band_need_account")));
		}
	}
	
	/**
	 * Unregistering the observer and cancelling the timer stop callbacks into this screen after it
	 * is gone. Either may be null if it was never created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
		if (codeTimer != null) {
			codeTimer.cancel();
		}
	}

	/**
	 * Disables the link first so the code cannot be re-requested by click mid-countdown, then
	 * shows 60s until the first tick replaces it.
	 */
	final void getCodeSuccess() {
		tvGetCode.setEnabled(false);
		tvGetCode.setText("60s");
		codeTimer = new GetCodeTimer(60000, 1000);
		codeTimer.start();
	}

	/**
	 * Inner class so its callbacks can update tvGetCode and read context directly.
	 */
	final class GetCodeTimer extends CountDownTimer {

		public GetCodeTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Integer division truncates: 59400 ms remaining shows as 59s after the localized
			// prefix.
			tvGetCode.setText(getString(ResourceUtil.getStringId(context,"sylavel_get_code_time")) + millisUntilFinished / 1000 + "s");
		}

		@Override
		public final void onFinish() {
			// Also called directly from onClick on commit, so it must stay harmless to run before
			// the countdown ends.
			tvGetCode.setEnabled(true);
			tvGetCode.setText(getString(ResourceUtil.getStringId(context,"sylavel_get_code")));
		}
	}

}
