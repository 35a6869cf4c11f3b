/*
 * Password-change screen shown inside a LoginDialog, built on UserCenterBaseDialog's shared tab
 * buttons. onShow swaps in the layout, fills the account field from the saved username and styles
 * the modify tab. Clicks on other tabs replace the dialog content with another screen, the back
 * views return to login, and commit hands the four fields to AccountUtils.modifyPwd. When that
 * request reports state 0 through requestResult, the login screen is shown again.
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
import com.vellevio.util.widget.ShapeUtil;
import com.vellevio.util.widget.DimenUtil;

/**
 * 修改密码对话框
 *
 */
public final class ModifyPwdDialog extends UserCenterBaseDialog implements RequestResultListener {
	private TextView backView;//返回键
	
	private EditText accountEdit;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmEdit;
	
	@Override
	public final void onButtonClick() {
		// Validation and sending happen in AccountUtils; this dialog passes itself as the
		// RequestResultListener, so the outcome comes back through requestResult.
		AccountUtils.modifyPwd(this, context, accountEdit, oldPwdEdit, newPwdEdit, confirmEdit);
	}
	
	@Override
	public final void onShow(LoginDialog dialog,int id){
		// Must run first, because the base call sets dialog, context and the buttons and replaces
		// the content view, so the lookups below search the new layout.
		super.onShow(dialog, id);
		
		// The modify tab stays disabled while this screen shows; the click branches that leave for
		// another screen enable it again.
		this.modifyPwdButton.setEnabled(false);
		
		backView = (TextView) this.dialog.findViewById(ResourceUtil.getId(context, "usercener_back"));
		// The base class already registered this view id; setting it again keeps this dialog as
		// the listener.
		backView.setOnClickListener(this);
		
		accountEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
		oldPwdEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "old_pwd_edit"));
		newPwdEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "new_pwd_edit"));
		confirmEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "confirm_pwd_edit"));
		
		String uname = Utils.getSharedPreferences(context, "vellevio_self", "username");
		// A missing or empty saved username leaves the field as the layout defines it.
		if (uname != null && !uname.equals("")) {
			accountEdit.setText(uname);
		}
		modifyPwdButton.setBackground(ShapeUtil.generateButtonshare(DimenUtil.dip2px(context, 2.0f), AppConfig.themeColor));
	}
	
	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == ResourceUtil.getId(context, "modify_pwd")) {
			// 修改密码
			new ModifyPwdDialog().onShow(dialog,ResourceUtil.getLayoutId(context, "vellevio_user_center_modify_pwd_dialog"));
		} else if (id == ResourceUtil.getId(context, "find_pwd")) {
			//忘记密码
			this.modifyPwdButton.setEnabled(true);
			// Each branch builds a new screen object that takes over the same LoginDialog,
			// replacing the current content.
			new FindPwdDialog().onShow(dialog,ResourceUtil.getLayoutId(context, "vellevio_user_center_find_pwd_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercener_back") || id == ResourceUtil.getId(context, "usercener_back1")) {
			// 返回键,返回登录界面
			new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		} else if (id == ResourceUtil.getId(context, "band_email")) {
			// 绑定邮箱
			this.modifyPwdButton.setEnabled(true);
			// Email binding goes through DialogHelper.isShowEmail instead of a screen class from
			// this package.
			DialogHelper.isShowEmail(dialog, context);
		} else if (id == ResourceUtil.getId(context, "band_phone")) {
			// 绑定手机号
			this.modifyPwdButton.setEnabled(true);
			new BandPhoneDialog().onShow(dialog,ResourceUtil.getLayoutId(context, "vellevio_user_center_band_phone_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
			// The commit button and onButtonClick share one path.
			onButtonClick();
		}
	}

	@Override
	public final void requestResult(int state) {
		if (state == 0) {//修改密码成功
			// Non-zero states leave this screen as it is.
			new LoginDialogController(dialog,ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		}
	}
	
	
}
