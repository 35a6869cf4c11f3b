/*
 * Runs the find-password screen inside the LoginDialog. onShow installs the layout and finds the
 * account field, the contact field and two text views, retitling them for phone when
 * AppConfig.emailEnabled is false. It then pre-fills the stored username. onClick either switches
 * to a sibling user-center screen or submits both fields through AccountUtils.findpwd. A result of
 * 0 in requestResult sends the user back to the login layout.
 */
package com.vellevio.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public final class FindPwdDialog extends UserCenterBaseDialog implements RequestResultListener {
	private EditText accountEdit;
	private EditText confirmPwdEdit;
	private TextView phoneText;
	private TextView findPwdTip;

	@Override
	public void onButtonClick() {
		// The second field takes the bound mail or phone; AccountUtils tells them apart by '@'.
		AccountUtils.findpwd(this, context, accountEdit, confirmPwdEdit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "modify_pwd")) {
			// Leaving for modify_pwd, band_email or band_phone turns the find-password button back
			// on; reloading this screen and going back do not.
			findPwdButton.setEnabled(true);
			new ModifyPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_modify_pwd_dialog"));

		} else if (id == ResourceUtil.getId(context, "find_pwd")) {
			// A new instance re-runs onShow, which disables the button again anyway.
			new FindPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_find_pwd_dialog"));

		} else if (id == ResourceUtil.getId(context, "usercener_back")) {
			 new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));	

		} else if (id == ResourceUtil.getId(context, "band_email")) {
			findPwdButton.setEnabled(true);
			// The email target goes through DialogHelper.isShowEmail, as it does in
			// BandPhoneDialog.
			DialogHelper.isShowEmail(dialog, context);
		} else if (id == ResourceUtil.getId(context, "band_phone")) {
			findPwdButton.setEnabled(true);
			new BandPhoneDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_band_phone_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
			onButtonClick();
		}

	}

	@Override
	public void onShow(LoginDialog loginDialog, int layoutId) {
		super.onShow(loginDialog, layoutId);
		// The button stays disabled for as long as this screen is shown.
		findPwdButton.setEnabled(false);
		accountEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
		confirmPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "confirm_pwd_edit"));
		phoneText = (TextView) loginDialog.findViewById(ResourceUtil.getId(context, "tv_phone_text"));
		findPwdTip = (TextView) loginDialog.findViewById(ResourceUtil.getId(context, "tv_findpwd_tip"));
		// With email switched off in the settings, the label, hint and tip switch to the phone
		// texts; otherwise the layout's own (mail or phone) texts stay.
		if(!AppConfig.emailEnabled){
			// These setters take string resource ids, so the label, hint and tip come from the
			// app's string resources.
			phoneText.setText(ResourceUtil.getStringId(context, "vellevio_phone"));
			confirmPwdEdit.setHint(ResourceUtil.getStringId(context, "vellevio_phone_input"));
			findPwdTip.setText( ResourceUtil.getStringId(context, "vellevio_tip_find_pwd_tip"));			
		}
 		// The username is set without a null check; the account is the first of the two fields
 		// that AccountUtils.findpwd receives.
 		accountEdit.setText(Utils.getSharedPreferences(context, "vellevio_self", "username"));
 		findPwdButton.setBackground(ShapeUtil.generateButtonshare(DimenUtil.dip2px(context, 2.0F), AppConfig.themeColor));
 	}

	public void requestResult(int resultCode) {
		if (resultCode == 0) { 
 			  // Only a 0 result leaves; on any other result both fields keep their text for
 			  // another try.
 			  new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));	
		}

	}

}
