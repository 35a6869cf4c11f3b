/*
 * Shows the bind-email form inside the shared login dialog and posts the entered account, password
 * and email to the server. It builds on UserCenterDialog. onShow must run first, because it swaps
 * in the layout and looks up the fields that onButtonClick reads. The navigation buttons replace
 * the dialog's content by creating another UserCenterDialog subclass and calling its onShow on the
 * same loginDialog.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.sylavel.login.LoginDialog;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

public final class BindEmailDialog extends UserCenterDialog {

	private EditText accountEdit;
	/**
	 * The password is read from the view with id old_pwd_edit and the email from new_pwd_edit,
	 * both looked up in onShow.
	 */
	EditText pwdEdit, emailEdit;
	
	@Override
	public final void onButtonClick() {
		String account = accountEdit.getEditableText().toString();
		String pwd = pwdEdit.getEditableText().toString();
		String email = emailEdit.getEditableText().toString();
		// The account field is not checked, so an empty account is still sent if the password and
		// the email are filled.
		if (pwd.equals("") || email.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "sylavel_account_pwd_email_null")));
			return;
		}
		// The three inputs go in a fixed order: account, password, then email. The false flag
		// differs from the true used by the password-change screen.
		String decodeParam = LoginParamsBuilder.getRegisterAndLoginParams(null, new String[]{account, pwd, email}, null, false);
		HashMap<String, String> map = new HashMap<String, String>();
		// The built parameter string is Base64-encoded and sent as the single "param" form field.
		map.put("param", Utils.getBase64(decodeParam));
		// Context is cast to Activity for the progress callback, so the dialog's context must be
		// an Activity or this cast throws.
		HttpClient.doPostAsync(1, "user/mail_bind", map, new BindEmailCallback(this, (Activity) context, context.getString(ResourceUtil.getStringId(
				context, "sylavel_band_email_ing"))));
	}

	@Override
	public final void onShow(LoginDialog loginDialog, int rid) {
		super.onShow(loginDialog, rid);
		// Disabled because this button would only reopen the screen already shown.
		bandEmailButton.setEnabled(false);
		// 初始化控件
		accountEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(
				context, "usercenter_account_edit"));
		pwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(
				context, "old_pwd_edit"));
		emailEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(
				context, "new_pwd_edit"));
		// 默认账号自动填出
		String userName = Utils.getSharedPreferences(context,
				"vellevio",
				"username");
		// The stored user name is used to prefill the account only when it is present and
		// non-empty; otherwise the field keeps its layout default.
		if (userName != null && !userName.equals("")) {
			accountEdit.setText(userName);
		}
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		// 修改密码
		if (id == ResourceUtil.getId(context, "modify_pwd")) {
			// Re-enables the band-email button before another form replaces this layout.
			bandEmailButton.setEnabled(true);
			ModifyPwdDialog modifyPwdDialog = new ModifyPwdDialog();
			modifyPwdDialog.onShow(loginDialog,ResourceUtil.getLayoutId(context, 
					"sylavel_user_center_modify_pwd_dialog"));
		} else if (id == ResourceUtil.getId(context, "find_pwd")) {// 找回密码
			bandEmailButton.setEnabled(true);
			FindPwdDialog findPwdDialog = new FindPwdDialog();
			findPwdDialog.onShow(loginDialog,ResourceUtil.getLayoutId(context, 
					"sylavel_user_center_find_pwd_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercener_back")) {// 返回
			// Goes back by building a login view for the same dialog with the sylavel_login_dialog
			// layout.
			new com.sylavel.usercenter.LoginDialog(loginDialog,ResourceUtil.getLayoutId(context, 
					"sylavel_login_dialog"));
		} else if (id == ResourceUtil.getId(context, "band_email")) {// 绑定邮箱
			// Rebuilds this same screen on a fresh instance, which resets its fields and prefill.
			BindEmailDialog bindEmailDialog = new BindEmailDialog();
			bindEmailDialog.onShow(loginDialog, ResourceUtil.getLayoutId(context, 
					"sylavel_user_center_band_email_dialog"));
		} else if (id == ResourceUtil.getId(context, "band_phone")) {// 绑定手机
			bandEmailButton.setEnabled(true);
			BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
			bindPhoneDialog.onShow(loginDialog, ResourceUtil.getLayoutId(context, 
					"sylavel_user_center_band_phone_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
			// The commit button submits through the validation in onButtonClick.
			onButtonClick();
		}
	}

}
