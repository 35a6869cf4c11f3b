/*
 * Binds a phone number in two steps. The first step, getCodeLogic, checks the password and phone
 * and asks /user/phone_bind2 to send a verification code. The second step, submit, checks all
 * fields, stops any countdown and posts the user name, phone and code to /user/phone_bind_verify.
 * getCodeSuccess disables the get-code button and starts a 60-second CodeCountDownTimer that
 * re-enables it. onDestroy cancels that timer.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;

public class UserCenterBandPhone extends BaseUserActivity {
	EditText etPhoneInput,etCodeInput,etPwdInput;
	Button tvGetCode;
	TextView tvUserName;
	TextView ivPhoneCommit;
	CodeCountDownTimer time;
	String token;
	Context context;
	boolean isCanSendMsn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(context.getString(ResourceUtil.getStringId(context, "vellevio_band_phone")));
		this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_band_phone"),null);
		etPhoneInput= (EditText) findViewById(ResourceUtil.getId(this, "et_phone_input"));
		etCodeInput = (EditText) findViewById(ResourceUtil.getId(this, "et_code_input"));
		etPwdInput= (EditText) findViewById(ResourceUtil.getId(this, "et_pwd_input"));
		tvGetCode = (Button) findViewById(ResourceUtil.getId(this, "tv_get_code"));
		tvUserName = (TextView) findViewById(ResourceUtil.getId(this, "tv_band_account_number"));
		ivPhoneCommit= (TextView) findViewById(ResourceUtil.getId(this, "iv_phone_band_commit"));
		tvUserName.setText(AppConfig.userName);//用户名
		tvGetCode.setOnClickListener(this);
		ivPhoneCommit.setOnClickListener(this);
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns without a request.
	 */
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()== ResourceUtil.getId(this, "tv_get_code")){
			getCodeLogic();//获取验证码
		}else if(v.getId()==ResourceUtil.getId(this, "iv_phone_band_commit")){
			//绑定手机

			String name = AppConfig.userName;
			String pwd = etPwdInput.getEditableText().toString();
			String phone = etPhoneInput.getEditableText().toString();
			String number = etCodeInput.getEditableText().toString();
			if(name==null||name.equals("")){
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_account")));
				return;
			}

			if(pwd==null||pwd.equals("")){
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_pwd")));
				return;
			}
			// The length limits are inclusive. For example, a 5-character password is rejected,
			// and 6 or 15 characters pass.
			if(pwd.length()<6||pwd.length()>15){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_regist_pwd_error")));
				return;
			}
			if(phone.length()!=11){
				ToastUtil.show(this,context.getString(ResourceUtil.getStringId(context, "vellevio_input_right_pwd_tip")) );
				return;
			}
			if(phone==null||phone.equals("")){
				ToastUtil.show(this,context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_phone")) );
				return;
			}
			if(number==null||number.equals("")){
				ToastUtil.show(this,context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_code")) );
				return;
			}
			// Calling onFinish directly re-enables the button and restores its text, and cancel
			// then stops further ticks.
			if(time!=null){
				time.onFinish();
				time.cancel();
			}
			// The password is not part of the verify request, only the name, phone and code.
			String paramsString = ParamsUtil.getRegisterAndLoginParams(null,new String[] {name,phone,number}, null,true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("param", Utils.getBase64(paramsString));
			HttpUtil.doPostAsync(1,
					"/user/phone_bind_verify",
					params, new BandPhoneCallback(
							this,
							(Activity) context,
							context.getString(ResourceUtil.getStringId(context,
									"vellevio_band_phone_ing"))));
		}
	}
	/**
	 * Cancelling the timer stops ticks from updating views after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * outer holds the same instance as the implicit enclosing reference.
	 */
	final class CodeCountDownTimer extends CountDownTimer{
		private UserCenterBandPhone outer;
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			outer=UserCenterBandPhone.this;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Integer division truncates. For example, 59999 ms left shows the prefix text
			// followed by "59s".
			outer.tvGetCode.setText(outer.getString(ResourceUtil.getStringId(outer.context, "vellevio_get_code_time"))+(millisUntilFinished/1000)+"s");
		}

		@Override
		public final void onFinish() {
			outer.tvGetCode.setEnabled(true);
			outer.tvGetCode.setText(outer.getString(ResourceUtil.getStringId(outer.context, "vellevio_get_code")));
		}
	}
	/**
	 * The button shows "60s" with no prefix until the first tick replaces it.
	 */
	final void getCodeSuccess(){
		tvGetCode.setEnabled(false);
		tvGetCode.setText(60+"s");
		// Runs 60000 ms in total, ticking every 1000 ms.
		time = new CodeCountDownTimer(60000, 1000);
		time.start();
	}
	/**
	 * The same checks as submit, minus the code. Here an empty phone is reported before the
	 * 11-character rule.
	 */
	private void getCodeLogic(){

		String name = AppConfig.userName;
		String pwd = etPwdInput.getEditableText().toString();
		String phone = etPhoneInput.getEditableText().toString();
		if(name==null||name.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_account")));
			return;
		}
		if(pwd==null||pwd.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_pwd")));
			return;
		}
		if(pwd.length()<6||pwd.length()>15){
			ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_regist_pwd_error")));
			return;
		}
		if(phone==null||phone.equals("")){
			ToastUtil.show(this,context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_phone")) );
			return;
		}
		if(phone.length()!=11){
			ToastUtil.show(this,context.getString(ResourceUtil.getStringId(context, "vellevio_input_right_pwd_tip")) );
			return;
		}
		// appId and channelId go in the first array, and the name, password and phone go in the
		// second.
		String phoneNumberParams = ParamsUtil.getRegisterAndLoginParams(new String[] {AppConfig.appId,AppConfig.channelId},
				new String[] {name, pwd, phone}, null, true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param", Utils.getBase64(phoneNumberParams));
		HttpUtil.doPostAsync(1,
				"/user/phone_bind2",
				params, new PhoneCodeCallback(
						this,
						(Activity) context,
						context.getString(ResourceUtil.getStringId(context,
								"vellevio_get_phone_code"))));
	}

}
