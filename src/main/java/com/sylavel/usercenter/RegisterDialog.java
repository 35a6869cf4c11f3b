/*
 * Quick account registration drawn into the shared login dialog. The complete button checks the
 * terms checkbox and a 6–15 character password, then posts the password with app, channel,
 * advertising id, platform "android" and version to user/register, handled by RegisterCallback.
 * The other controls return to the login view, open PhoneRegistDialog, open registration item 1 or
 * toggle password visibility.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.login.LoginDialog;
import com.sylavel.util.GameConfig;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;
import com.sylavel.dialog.LogoHelper;

import java.util.HashMap;

public final class RegisterDialog implements View.OnClickListener {
	Context context;
	LoginDialog loginDialog;
	private Button backButton;
	private Button completeButton;
	private Button phoneRegButton;
	EditText passwordEdit;
	private ImageView toggleImage;
	/**
	 * Tracks the eye toggle; it starts false to match the masked transformation set in the
	 * constructor.
	 */
	private boolean passwordVisible = false;
	private TextView agreeText;
	private CheckBox agreeCheckBox;

	public RegisterDialog(LoginDialog loginDialog, int res) {
		this.context = loginDialog.context;
		this.loginDialog = loginDialog;
		// Replaces the host dialog's content with layout res, so each lookup below expects an id
		// from it; a missing one gives null, and the next call on it throws.
		loginDialog.setContentView(res);

		this.backButton = ((Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "reg_back_btn")));

		this.phoneRegButton = ((Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "phone_reg_btn")));

		this.completeButton = ((Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "reg_compete_btn")));

		this.passwordEdit = ((EditText) loginDialog.findViewById(ResourceUtil .getId(this.context, "reg_pwd_edit")));

		this.toggleImage = ((ImageView) loginDialog.findViewById(ResourceUtil.getId(this.context, "show_pwd_btn")));

		LogoHelper.isShowUserPro(loginDialog, this.context);
		LogoHelper.isShowLogo(loginDialog, this.context);

		loginDialog.findViewById(ResourceUtil.getId(this.context, "tv_logo"));

		this.backButton.setOnClickListener(this);
		this.phoneRegButton.setOnClickListener(this);
		this.completeButton.setOnClickListener(this);
		this.toggleImage.setOnClickListener(this);

		this.passwordEdit
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());

		this.agreeText = ((TextView) this.loginDialog.findViewById(ResourceUtil
				.getId(this.context, "reg_agree")));

		this.agreeText.setOnClickListener(this);

		this.agreeCheckBox = ((CheckBox) this.loginDialog.findViewById(ResourceUtil.getId(this.context, "checkbox")));

		String agreeText = this.agreeText.getText().toString();

		this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_regist_terms"));

		this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_regist_terms"));

		// No spans are added, so the agreement text keeps its plain look.
		SpannableStringBuilder style = new SpannableStringBuilder(agreeText);

		this.agreeText.setText(style);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == ResourceUtil.getId(this.context, "reg_back_btn")) {
			new com.sylavel.usercenter.LoginDialog(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_login_dialog"));
		} else if (id == ResourceUtil.getId(this.context, "phone_reg_btn")) {
			new PhoneRegistDialog(this.loginDialog, ResourceUtil.getLayoutId(
							this.context, "sylavel_regist_phone_dialog"));
		} else if (id == ResourceUtil.getId(this.context, "reg_compete_btn")) {
			String password = this.passwordEdit.getText().toString();

			// Agreement is checked before length, so an unchecked box gives the terms message even
			// when the password is also invalid.
			if (!this.agreeCheckBox.isChecked()) {
				ToastUtil
						.show(this.context,
								this.context.getString(ResourceUtil
										.getStringId(this.context,
												"sylavel_should_agree_regist_terms")));
			} else if ((password.length() >= 6) && (password.length() <= 15)) {
				// Lengths 6 through 15 pass with no trimming: "abc12" (5) and any 16-character
				// entry get the password-error toast. The info pair holds an empty first slot and
				// then the password, and the five config values go in the third argument, with the
				// flag true where the phone flow passes false.
				String[] params = { GameConfig.appId, GameConfig.channelCode, GameConfig.advertisingId, "android", GameConfig.version };
				String[] infos = { "", password };
				String res = LoginParamsBuilder.getRegisterAndLoginParams(null, infos, params, true);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				// The built string is Base64-encoded into the single "param" form field, and the
				// password is also handed to RegisterCallback.
				paramMap.put("param", Utils.getBase64(res));
				com.sylavel.util.HttpClient.doPostAsync(1, "user/register",paramMap, new RegisterCallback(this, (Activity)this.context, this.context.getString(ResourceUtil
												.getStringId(this.context,"sylavel_init_regist_ing")), password));
			} else {
				ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_regist_pwd_error")));
				
			}
		} else if (id == ResourceUtil.getId(this.context, "reg_agree")) {
			this.loginDialog.gotoRegistItem(1);
		} else if(id == ResourceUtil.getId(this.context, "show_pwd_btn")) {
			// Each tap flips between plain and masked display and swaps the eye icon to match.
			if (!this.passwordVisible) {
				this.passwordVisible = true;
				this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				this.toggleImage.setImageResource(ResourceUtil.getDrawableId(
						this.context, "sylavel_show_pwd"));
			} else {
				this.passwordVisible = false;
				this.passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				this.toggleImage.setImageResource(ResourceUtil.getDrawableId(
						this.context, "sylavel_hide_pwd"));
			}
		}
	}
}
