/*
 * First step of phone registration, drawn into the shared login dialog. The get-code button posts
 * the number to user/get_pin2, and RegistCodeCallback then runs the inner CountdownTimer on that
 * button. The next button posts number and code to user/verify_pin, and VerifyPinCallback stores
 * the reply in token and opens SetPasswordDialog with phone. Back hands the host to a new
 * usercenter LoginDialog with the login layout, and the agreement text opens registration item 2.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.login.LoginDialog;
import com.sylavel.util.GameConfig;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;
import com.sylavel.dialog.LogoHelper;

import java.util.HashMap;

public final class PhoneRegistDialog implements View.OnClickListener {
	Context context;
	LoginDialog loginDialog;
	Button getCodeButton;
	String token;
	/**
	 * Holds the number from the last next-button press; VerifyPinCallback passes it on to
	 * SetPasswordDialog.
	 */
	String phone;
	private Button backButton;
	private EditText codeEdit;
	private EditText phoneEdit;
	private Button nextButton;
	private TextView agreeText;

	/**
	 * Replaces the host dialog's content with layout res, so each lookup below expects an id from
	 * that layout; a missing id gives null, and the next call on it throws.
	 */
	public PhoneRegistDialog(LoginDialog loginDialog, int res) {
		this.context = loginDialog.context;
		this.loginDialog = loginDialog;
		loginDialog.setContentView(res);
		this.backButton = (Button) loginDialog.findViewById(
				ResourceUtil.getId(
						this.context, "reg_phone_back_btn"));
		this.backButton.setOnClickListener(this);

		this.getCodeButton = ((Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "get_regist_code")));

		this.getCodeButton.setOnClickListener(this);

		this.phoneEdit = ((EditText) loginDialog.findViewById(ResourceUtil.getId(context, "reg_phone_edit")));

		this.codeEdit = ((EditText) loginDialog.findViewById(ResourceUtil.getId(context, "reg_code_edit")));

		this.nextButton = ((Button) loginDialog.findViewById(ResourceUtil.getId(context, "phone_phone_next_btn")));

		this.nextButton.setOnClickListener(this);

		this.getCodeButton = ((Button) loginDialog.findViewById(ResourceUtil.getId(context, "get_regist_code")));

		LogoHelper.isShowUserPro(loginDialog, this.context);
		LogoHelper.isShowLogo(loginDialog, this.context);

		this.agreeText = ((TextView) this.loginDialog.findViewById(ResourceUtil.getId(this.context, "reg_agree")));

		this.agreeText.setOnClickListener(this);

		this.loginDialog.findViewById(ResourceUtil.getId(this.context, "checkbox"));

		String agreeText = this.agreeText.getText().toString();

		this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_regist_terms"));

		this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_regist_terms"));

		SpannableStringBuilder style = new SpannableStringBuilder(agreeText);

		this.agreeText.setText(style);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		int backBtnId = ResourceUtil.getId(context, "reg_phone_back_btn");

		if (id == backBtnId) {
			new com.sylavel.usercenter.LoginDialog(loginDialog,
					ResourceUtil
							.getLayoutId(this.context, "sylavel_login_dialog"));
		} else if (id == ResourceUtil.getId(this.context, "get_regist_code")) {

			String phone = this.phoneEdit.getEditableText().toString();

			// Only the trimmed text is checked, and it must be exactly 11 characters. A 10- or
			// 12-character entry gets the input prompt, while the untrimmed text is what gets
			// sent.
			if (phone.trim().length() != 11) {
				ToastUtil
						.show(this.context,
								this.context.getString(ResourceUtil
										.getStringId(this.context,
												"sylavel_input_your_number")));
			} else {
				// The key array carries appId and channelCode, the value array the phone and the
				// type array the action "register". The built string is Base64-encoded into the
				// single "param" form field.
				String[] keys = { GameConfig.appId, GameConfig.channelCode };
				String[] each = { phone };
				String[] type = { "register" };
				String params = LoginParamsBuilder.getRegisterAndLoginParams(
						keys, each, type, false);

				HashMap<String, String> paramMap = new HashMap<String, String>();

				paramMap.put("param", Utils.getBase64(params));

				com.sylavel.util.HttpClient.doPostAsync(1, "user/get_pin2",
						paramMap, new RegistCodeCallback(this,
								(Activity) this.context, this.context
										.getString(ResourceUtil.getStringId(
												this.context,
												"sylavel_get_phone_code"))));
			}
		} else if (id == ResourceUtil.getId(this.context,
						"phone_phone_next_btn")) {
			// The number is stored before validation, so even a rejected press overwrites what
			// VerifyPinCallback later reads.
			String phone = this.phoneEdit.getEditableText().toString();

			String code = this.codeEdit.getEditableText().toString();

			this.phone = phone;
			String apiPath = "/api/verify_pin.php";

			com.sylavel.util.MD5Util.getMD5(apiPath + phone + code);

			// The same trimmed 11-character rule applies here, and then a code that is empty or
			// only whitespace is rejected; for example "  " trims to length 0.
			if (phone.trim().length() != 11) {
				ToastUtil.show(this.context, "请输入11位手机号码");
			} else if ((code.equals(""))
					|| (code.trim().length() == 0)) {
				ToastUtil.show(this.context, "请输入验证码");
			} else {
				// Unlike the get-code request, no key array is passed, and the code travels as the
				// second type element after "register".
				String[] each = { phone };
				String[] type = { "register", code };
				String params = LoginParamsBuilder.getRegisterAndLoginParams(
						null, each, type, false);

				HashMap<String, String> paramMap = new HashMap<String, String>();

				paramMap.put("param", Utils.getBase64(params));

				com.sylavel.util.HttpClient.doPostAsync(1, "user/verify_pin",
						paramMap, new VerifyPinCallback(this,
								(Activity) this.context, this.context
										.getString(ResourceUtil.getStringId(
												this.context,
												"sylavel_get_phone_code"))));
			}
		} else if (id == ResourceUtil.getId(this.context, "reg_agree")) {
			this.loginDialog.gotoRegistItem(2);
		}
	}

	/**
	 * Drives the get-code button label during the resend wait; RegistCodeCallback creates it with
	 * 60000 ms in total and 1000 ms ticks.
	 */
	final class CountdownTimer extends CountDownTimer {
		private PhoneRegistDialog phoneDialog;

		public CountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.phoneDialog = PhoneRegistDialog.this;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, so 59999 ms gives 59 and the label reads
			// the localized prefix followed by "59s".
			this.phoneDialog.getCodeButton.setText(this.phoneDialog.context
					.getString(ResourceUtil.getStringId(this.phoneDialog.context, "sylavel_get_code_time"))
					+ millisUntilFinished / 1000L + "s");
		}

		@Override
		public final void onFinish() {
			// Re-enables the button that RegistCodeCallback disabled and restores the get-code
			// string resource as its label.
			this.phoneDialog.getCodeButton.setEnabled(true);
			this.phoneDialog.getCodeButton.setText("");
			this.phoneDialog.getCodeButton.setText(ResourceUtil.getStringId(this.phoneDialog.context, "sylavel_get_code"));
		}
	}
}
