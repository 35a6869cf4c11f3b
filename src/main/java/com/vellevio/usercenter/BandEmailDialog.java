/*
 * Runs the bind-email screen inside the shared LoginDialog. onShow swaps in the layout, finds the
 * account field and both password fields, and pre-fills the stored username. onClick either moves
 * to a sibling user-center screen or submits through AccountUtils.bandEmail, which reports back
 * through requestResult. A result of 0 opens a floating dialog whose button clears both password
 * fields through ClearInputOnClickListener.
 */
package com.vellevio.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.vellevio.floatingView.dialog.FloatingDialogBuilder;
import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginDialogController;
import com.vellevio.usercenter.account.AccountUtils;
import com.vellevio.usercenter.account.RequestResultListener;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.DimenUtil;
import com.vellevio.util.widget.ShapeUtil;

public final class BandEmailDialog extends UserCenterBaseDialog implements RequestResultListener {
	/**
	 * These two fields are package-private rather than private, so ClearInputOnClickListener can
	 * empty oldPwdEdit and newPwdEdit after a successful request.
	 */
	EditText oldPwdEdit;
	EditText newPwdEdit;
	private EditText accountEdit;
	/**
	 * This field hides the context inherited from UserCenterBaseDialog, which BandPhoneDialog uses
	 * directly. onShow must therefore assign it before any ResourceUtil lookup in this class.
	 */
	private Context context;

	@Override
	public void onButtonClick() {
		AccountUtils.bandEmail(this, context, accountEdit, oldPwdEdit,
				newPwdEdit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "modify_pwd")) {
			// Each move to another screen re-enables the bind-email button that onShow disabled;
			// going back and reloading this same screen do not.
			bandEmailButton.setEnabled(true);
			new ModifyPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(
					context, "vellevio_user_center_modify_pwd_dialog"));

		} else if (id == ResourceUtil.getId(context, "find_pwd")) {
			bandEmailButton.setEnabled(true);
			new FindPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(
					context, "vellevio_user_center_find_pwd_dialog"));

		} else if (id == ResourceUtil.getId(context, "usercener_back")) {
			 new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));	
		} else if (id == ResourceUtil.getId(context, "band_email")) { 
			new BandEmailDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_band_email_dialog"));
		} else if (id == ResourceUtil.getId(context, "band_phone")) {
			bandEmailButton.setEnabled(true);
			new BandPhoneDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_band_phone_dialog"));
		}else if(id==ResourceUtil.getId(context, "usercenter_commit")){
			onButtonClick();
		}

	}

	@Override
	public void onShow(LoginDialog loginDialog, int layoutId) {
		super.onShow(loginDialog, layoutId);
		this.context = loginDialog.context;
		bandEmailButton.setEnabled(false);
		accountEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
		oldPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "old_pwd_edit"));
		newPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(context, "new_pwd_edit"));
		String account=Utils.getSharedPreferences(context, "vellevio_self", "username");
		// The username is copied only when the stored value is neither null nor empty; otherwise
		// the field keeps the layout's default text.
		if(account!=null&&!account.equals("")){
		  accountEdit.setText(account);
		}
		bandEmailButton.setBackground(ShapeUtil.generateButtonshare(DimenUtil.dip2px(context, 2.0F), AppConfig.themeColor));
	}
	
	@Override
	public void requestResult(int flag) {
		// Only flag 0 gets a reply here; any other flag leaves the screen as it is.
		if (flag == 0) {
			FloatingDialogBuilder b=new FloatingDialogBuilder(context);
			b.setPositiveButton(new ClearInputOnClickListener(this, b));
			b.Create().show();
		}

	}

    
}
