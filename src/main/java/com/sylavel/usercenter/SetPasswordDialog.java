/*
 * Final step of phone registration. It shows the verified number and takes a 6–15 character
 * password, then posts it with the phone, the app and device values and the token from the
 * verify_pin reply to user/phone_register. There PhoneRegisterCallback saves the credentials and
 * returns to login. The eye button toggles masking.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;

public final class SetPasswordDialog implements View.OnClickListener {
	Context context;
	LoginDialog loginDialog;
	private Button completeButton;
	private TextView phoneText;
	private EditText passwordEdit;
	private ImageView toggleImage;
	private boolean passwordVisible = false;
	private String phone;
	/**
	 * Raw verify_pin response text; the request uses only its "token" member.
	 */
	private String token;

	public SetPasswordDialog(LoginDialog loginDialog, int res, String phone, String token) {
		this.context = loginDialog.context;
		this.loginDialog = loginDialog;
		loginDialog.setContentView(res);
		this.phone = phone;
		this.token = token;

		this.passwordEdit = ((EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "phone_reg_pwd_edit")));

		this.completeButton = ((Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "compete_btn")));

		this.completeButton.setOnClickListener(this);

		this.phoneText = ((TextView) loginDialog.findViewById(ResourceUtil.getId(this.context, "reg_phone_no")));

		// Shows the number carried from PhoneRegistDialog through VerifyPinCallback.
		this.phoneText.setText(phone);

		this.toggleImage = ((ImageView) loginDialog.findViewById(ResourceUtil.getId(this.context, "show_pwd_btn")));

		this.toggleImage.setOnClickListener(this);

		this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

		LogoHelper.isShowLogo(loginDialog, this.context);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == ResourceUtil.getId(this.context, "compete_btn")) {
			String password = this.passwordEdit.getEditableText().toString();

			String tokenStr = null;

			// The length range alone already rejects "" because its length is 0; any password of 6
			// to 15 characters passes.
			if ((password != null) && (!password.equals("")) && (password.length() >= 6) && (password.length() <= 15)) {
				try {
					// If the reply is not JSON or lacks "token", the exception is only printed,
					// tokenStr stays null, and the request is still sent.
					tokenStr = new JSONObject(token).getString("token");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Phone and password form the first array, and the five config values follow in
				// the same order RegisterDialog uses.
				String[] each = { this.phone, password };
				String[] keys = { GameConfig.appId, GameConfig.channelCode, GameConfig.advertisingId, "android", GameConfig.version };

				String params = LoginParamsBuilder.getPhoneRegistParams(each, keys, tokenStr, false);

				HashMap<String, String> paramMap = new HashMap<String, String>();

				paramMap.put("param", Utils.getBase64(params));

				// The typed password also goes to PhoneRegisterCallback, which stores it after a
				// successful reply.
				com.sylavel.util.HttpClient.doPostAsync(1, "user/phone_register",
						paramMap, new PhoneRegisterCallback(this,
								(Activity) this.context, this.context
										.getString(ResourceUtil.getStringId(
												this.context,
												"sylavel_init_regist_ing")), password));
			} else {
				ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(
										this.context, "sylavel_regist_pwd_error")));
			}
		} else if (id == ResourceUtil.getId(this.context,"show_pwd_btn")) {
			// Each tap flips between plain and masked text and keeps the icon in step; the field
			// starts masked with passwordVisible false.
			if (!this.passwordVisible) {
				this.passwordVisible = true;
				this.passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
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
