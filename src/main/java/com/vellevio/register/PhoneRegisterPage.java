/*
 * Shows the first step of phone registration: the user enters an 11-digit number, asks for a code,
 * then submits the number and code for verification. RegisterHelper sends the requests, and
 * VerifyCallback calls back into VerifySuccess. On code 0 this page is replaced by
 * PasswordSetPage, which carries the number and the verify reply. Back returns to the login
 * layout, and the agreement text opens registration item 2.
 */
package com.vellevio.register;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevio.common.DialogHelper;
import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginDialogController;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

/**
 * 手机注册界面
 */
public final class PhoneRegisterPage implements View.OnClickListener, RegisterListener {
	private Context context;
	private LoginDialog loginView;

	private ColorButton backBtn;
	private ColorButton getCodeBtn;
	private TextView agreeText;
	private CheckBox agreeCheck;
	private EditText phoneEdit;
	private EditText codeEdit;
	private ColorButton nextBtn;
	/**
	 * Holds the verify reply once code 0 arrives. It is passed on unchanged to PasswordSetPage.
	 */
	private String token;

	public PhoneRegisterPage(LoginDialog view, int resId) {
		context = view.context;
		this.loginView = view;
		this.loginView.setContentView(resId);

		backBtn = (ColorButton) this.loginView.findViewById(ResourceUtil.getId(context, "reg_phone_back_btn"));
		backBtn.setOnClickListener(this);
		getCodeBtn = (ColorButton) this.loginView.findViewById(ResourceUtil.getId(context, "get_regist_code"));
		getCodeBtn.setOnClickListener(this);
		phoneEdit = (EditText) this.loginView.findViewById(ResourceUtil.getId(context, "reg_phone_edit"));
		codeEdit = (EditText) this.loginView.findViewById(ResourceUtil.getId(context, "reg_code_edit"));
		nextBtn = (ColorButton) this.loginView.findViewById(ResourceUtil.getId(context, "phone_phone_next_btn"));
		nextBtn.setOnClickListener(this);

		DialogHelper.isShowUserPro(loginView, context);
		DialogHelper.isShowLogo(loginView, context);

		agreeText = (TextView) loginView.findViewById(ResourceUtil.getId(context, "tv_agree"));
		agreeText.setOnClickListener(this);
		agreeCheck = (CheckBox) loginView.findViewById(ResourceUtil.getId(context, "checkbox"));
		// Rewraps the agreement text's current string in a SpannableStringBuilder; the characters
		// stay the same.
		agreeText.setText(new SpannableStringBuilder(agreeText.getText().toString()));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "reg_phone_back_btn")) {
			new LoginDialogController(this.loginView, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		} else if (id == ResourceUtil.getId(context, "get_regist_code")) {
			// The get-code button is passed along so GetCodeCallback can disable it and run the
			// countdown on it.
			RegisterHelper.getRegistCodeLogic(context, phoneEdit, getCodeBtn);
		} else if (id == ResourceUtil.getId(context, "phone_phone_next_btn")) {
			RegisterHelper.registByPhoneNext(this, context, agreeCheck, phoneEdit, codeEdit);
		} else if (id == ResourceUtil.getId(context, "tv_agree")) {
			loginView.gotoRegistItem(2);
		}
	}

	@Override
	public void GetCodeSuccess(int code) {
	}

	@Override
	public void VerifySuccess(int code, String msg) {
		// Non-zero codes keep this page open. VerifyCallback has already shown the matching toast.
		if (code == 0) {
			// 验证成功
			token = msg;
			// The phone number is read again from the field at this point. Editing it after the
			// code was sent changes what the next page shows and submits.
			new PasswordSetPage(this.loginView, ResourceUtil.getLayoutId(context, "vellevio_phone_regist_set_pwd"), phoneEdit.getText().toString(), token);
		}
	}

	@Override
	public void RequestResult(int code) {}

}
