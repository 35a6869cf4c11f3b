/*
 * Runs the bind-phone screen inside the LoginDialog. onShow installs the layout, finds the account
 * field, both password fields, the code field and the get-code button, then pre-fills the stored
 * username. onClick moves to sibling screens, requests a code through
 * AccountUtils.bandPhoneGetCode, or submits through AccountUtils.bandPhone. The result comes back
 * in requestResult, where flag 0 returns to the login layout.
 */
package com.vellevio.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vellevio.common.DialogHelper;
import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginDialogController;
import com.vellevio.usercenter.account.AccountUtils;
import com.vellevio.usercenter.account.RequestResultListener;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.DimenUtil;
import com.vellevio.util.widget.ShapeUtil;

public final class BandPhoneDialog extends UserCenterBaseDialog implements RequestResultListener {
	private EditText accountEdit;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText codeEdit;
	private Button getCodeButton;

	@Override
	public void onButtonClick() {
		// Submits all four fields; AccountUtils is handed this object as the listener that
		// receives requestResult.
		AccountUtils.bandPhone(this, context, accountEdit, oldPwdEdit, newPwdEdit, codeEdit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "modify_pwd")) {
			bandPhoneButton.setEnabled(true);
			new ModifyPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_modify_pwd_dialog"));

		} else if (id == ResourceUtil.getId(context, "find_pwd")) {
			bandPhoneButton.setEnabled(true);
			new FindPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_find_pwd_dialog"));

		} else if (id == ResourceUtil.getId(context, "usercener_back")) {
				 new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));	

		} else if (id == ResourceUtil.getId(context, "band_email")) {
			bandPhoneButton.setEnabled(true);
			// Unlike BandEmailDialog, this branch leaves the email target to
			// DialogHelper.isShowEmail instead of opening it directly.
			DialogHelper.isShowEmail(dialog, context);
		} else if (id == ResourceUtil.getId(context, "band_phone")) {
			new BandPhoneDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_band_phone_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
			onButtonClick();
		} else if (id == ResourceUtil.getId(context, "get_code")) {
			// The code request uses the account and password fields but not codeEdit, which is
			// only read on submit.
			AccountUtils.bandPhoneGetCode(this, context, accountEdit, oldPwdEdit, newPwdEdit, getCodeButton);
		}

	}

	@Override
	public void onShow(LoginDialog loginDialog, int layoutId) {
		super.onShow(loginDialog, layoutId);
		// The button stays disabled while this screen is shown. Every branch that leaves for
		// another screen turns it on again first, except the back and reload branches.
		bandPhoneButton.setEnabled(false);
		accountEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
		oldPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "old_pwd_edit"));
		newPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "new_pwd_edit"));
		codeEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "code_edit"));
		getCodeButton = (Button) loginDialog.findViewById(ResourceUtil.getId(context, "get_code"));
		// get_code is wired here so its clicks reach the last branch of onClick.
		getCodeButton.setOnClickListener(this);
		// The stored username is set without the null or empty check BandEmailDialog makes.
		accountEdit.setText(Utils.getSharedPreferences(context, "vellevio_self", "username"));
		bandPhoneButton.setBackground(ShapeUtil.generateButtonshare(DimenUtil.dip2px(context, 2.0F), AppConfig.themeColor));
	}

	public void requestResult(int flag) {
		if (flag == 0) {
 		     // Result 0 leaves for the login layout; any other result keeps the screen open with
 		     // its input.
 		     new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));	
		}

	}
}
