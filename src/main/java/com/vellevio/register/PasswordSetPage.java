/*
 * Shows the password step of phone registration inside the shared login dialog. It holds the phone
 * number and the verification reply from the previous step. The complete button passes both, plus
 * the typed password, to RegisterHelper.phoneSetPwd. That request's PhoneRegisterCallback reports
 * back through RequestResult, and a code of 0 there swaps the dialog back to the login layout. The
 * eye icon toggles whether the password is shown.
 */
package com.vellevio.register;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.common.DialogHelper;
import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginDialogController;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

/**
 * 设置密码界面
 */
public final class PasswordSetPage implements View.OnClickListener, RegisterListener {
	private Context context;
	private LoginDialog loginView;

	private EditText pwdEdit;
	private ColorButton completeBtn;
	private TextView phoneText;
	private ImageView showPwdBtn;

	private String phone;
	/**
	 * Raw reply body from the code verification step. phoneSetPwd parses it as JSON and reads its
	 * token field.
	 */
	private String token;
	/**
	 * Starts false to match the masking set in the constructor. Each eye click flips it and swaps
	 * both the transformation method and the icon.
	 */
	private boolean pwdVisible = false;

	public PasswordSetPage(LoginDialog view, int resId, String phone, String token) {
		context = view.context;
		this.loginView = view;
		// Replaces the dialog's content, so every findViewById below must name a view inside the
		// layout passed as resId.
		this.loginView.setContentView(resId);

		this.phone = phone;
		this.token = token;
		pwdEdit = (EditText) this.loginView.findViewById(ResourceUtil.getId(context, "phone_reg_pwd_edit"));
		completeBtn = (ColorButton) this.loginView.findViewById(ResourceUtil.getId(context, "compete_btn"));
		completeBtn.setOnClickListener(this);
		phoneText = (TextView) this.loginView.findViewById(ResourceUtil.getId(context, "reg_phone_no"));
		phoneText.setText(this.phone);
		showPwdBtn = (ImageView) this.loginView.findViewById(ResourceUtil.getId(context, "show_pwd_btn"));
		showPwdBtn.setOnClickListener(this);
		pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance()); //默认隐藏
		DialogHelper.isShowLogo(loginView, context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(context, "compete_btn")) {
			RegisterHelper.phoneSetPwd(this, context, phone, token, pwdEdit);
		} else if (v.getId() == ResourceUtil.getId(context, "show_pwd_btn")) {
			if (!pwdVisible) {
				pwdVisible = true;
				pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPwdBtn.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_show_pwd"));
			}else{
				pwdVisible = false;
				pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showPwdBtn.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_hide_pwd"));
			}			
		}
	}
	
	@Override
	public void GetCodeSuccess(int code) {}

	@Override
	public void VerifySuccess(int code, String msg) {}

	/**
	 * Any other code leaves this page open. PhoneRegisterCallback has already shown the toast for
	 * -4 or -99.
	 */
	@Override
	public void RequestResult(int code) {
		if (code == 0) {
			// 注册成功
			new LoginDialogController(this.loginView, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		}
	}
}
