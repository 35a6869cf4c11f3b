/*
 * Shows the account-and-password registration page inside the shared login dialog, prefilled with
 * a random account name starting with n and a random password. The complete button sends the
 * fields through RegisterHelper.registLogic, and RegisterCallback reports back through
 * RequestResult. On code 0 it screenshots the dialog, shows a toast that depends on whether the
 * screenshot worked, and returns to the login layout. On -4 it replaces the account name with a
 * new random one.
 */
package com.vellevio.register;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.common.DialogHelper;
import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginDialogController;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ScreenshotUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

public final class RegisterPage implements View.OnClickListener, RegisterListener {
	private Context context;
	private LoginDialog loginView;

	private ColorButton backBtn;
	private ColorButton phoneRegBtn;
	private ColorButton completeBtn;
	private TextView agreeText;
	private CheckBox agreeCheck;
	private EditText accountEdit;
	private EditText pwdEdit;
	private ImageView showPwdBtn;
	private ImageView cleanBtn;
	/**
	 * Starts true, so the first eye click takes the else branch and applies password masking.
	 */
	private boolean pwdVisible = true;

	public RegisterPage(Context context, LoginDialog loginView, int id) {
		this.context = context;
		this.loginView = loginView;
		this.loginView.setContentView(id);
		backBtn = (ColorButton) loginView.findViewById(ResourceUtil.getId(context, "reg_back_btn"));
		phoneRegBtn = (ColorButton) loginView.findViewById(ResourceUtil.getId(context, "phone_reg_btn"));
		completeBtn = (ColorButton) loginView.findViewById(ResourceUtil.getId(context, "reg_compete_btn"));
		pwdEdit = (EditText) loginView.findViewById(ResourceUtil.getId(context, "reg_pwd_edit"));
		accountEdit = (EditText) loginView.findViewById(ResourceUtil.getId(context, "et_input_account"));
		showPwdBtn = (ImageView) loginView.findViewById(ResourceUtil.getId(context, "show_pwd_btn"));
		cleanBtn = (ImageView) loginView.findViewById(ResourceUtil.getId(context, "iv_clean_text"));
		DialogHelper.isShowUserPro(loginView, context);
		DialogHelper.isShowLogo(loginView, context);
		loginView.findViewById(ResourceUtil.getId(context, "tv_logo"));
		// Both defaults come from Utils.getRandomInt(7); the account name gets an n prefix.
		accountEdit.setText("n" + Utils.getRandomInt(7));
		pwdEdit.setText(Utils.getRandomInt(7));
		backBtn.setOnClickListener(this);
		phoneRegBtn.setOnClickListener(this);
		completeBtn.setOnClickListener(this);
		showPwdBtn.setOnClickListener(this);
		cleanBtn.setOnClickListener(this);
		agreeText = (TextView) loginView.findViewById(ResourceUtil.getId(context, "tv_agree"));
		agreeText.setOnClickListener(this);
		agreeCheck = (CheckBox) loginView.findViewById(ResourceUtil.getId(context, "checkbox"));
		agreeText.setText(new SpannableStringBuilder(agreeText.getText().toString()));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "reg_back_btn")) {
			new LoginDialogController(this.loginView, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));

		} else if (id == ResourceUtil.getId(context, "phone_reg_btn")) {
			// Constructing PhoneRegisterPage replaces the dialog's content, so the phone page
			// takes over from here.
			new PhoneRegisterPage(loginView, ResourceUtil.getLayoutId(context, "vellevio_regist_phone_dialog"));
		} else if (id == ResourceUtil.getId(context, "reg_compete_btn")) {
			RegisterHelper.registLogic(this, context, agreeCheck, accountEdit, pwdEdit);
		} else if (id == ResourceUtil.getId(context, "tv_agree")) {
			loginView.gotoRegistItem(1);
		} else if (id == ResourceUtil.getId(context, "show_pwd_btn")) {
			if (!pwdVisible) {
				pwdVisible = true;
				pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPwdBtn.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_show_pwd"));
			} else {
				pwdVisible = false;
				pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showPwdBtn.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_hide_pwd"));
			}
		} else if (id == ResourceUtil.getId(context, "iv_clean_text")) {
			// Only the account field is cleared; the password keeps its value.
			accountEdit.setText("");
		}
	}

	@Override
	public void GetCodeSuccess(int code) {}

	@Override
	public void VerifySuccess(int code, String msg) {}

	@Override
	public void RequestResult(int code) {
		// Code 0 arrives after RegisterCallback has already saved the credentials and inserted the
		// local row.
		if (code == 0) {
			//注册成功

			///自动截屏
			boolean ret = ScreenshotUtil.shotByDialog(context, loginView);
			if (ret) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_regist_suc_screen")));
			} else {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_regist_suc")));
			}
			new LoginDialogController(this.loginView, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		} else if (code == -4) {
			//用户名已被注册
			accountEdit.setText("n" + Utils.getRandomInt(7));
		}
	}
}
