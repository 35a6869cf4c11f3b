/*
 * Runs the change-password screen of the user center inside the shared host dialog. onShow binds
 * the account, old, new and confirm fields and prefills the saved username. The commit button
 * checks the fields in a fixed order and stops at the first problem with a toast; if all pass, it
 * posts an asynchronous change request whose reply goes to PwdModifyCallback. onClick routes the
 * tab and back views to the matching screens on the same host.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.dialog.LogoHelper;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

public final class ModifyPwdDialog extends UserCenterDialog {
    private EditText accountEdit;
    private EditText confirmEdit;
    private TextView backText;
    private EditText newPwdEdit;
    private EditText oldPwdEdit;

    @Override // com.sylavel.usercenter.UserCenterDialog
    public final void onButtonClick() {
        String username = this.accountEdit.getEditableText().toString();
        String oldPwdStr = this.oldPwdEdit.getEditableText().toString();
        String newPwdStr = this.newPwdEdit.getEditableText().toString();
        String confirmStr = this.confirmEdit.getEditableText().toString();

        // The checks run in this order: account, new-password length, old password, new password,
        // confirm, then match.
        if (username == null || username.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_band_need_account")));
        } else if (newPwdStr.length() < 6 || newPwdStr.length() > 15) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_regist_pwd_error")));
        } else if (oldPwdStr == null || oldPwdStr.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_modify_pwd_old_null")));
        } else if (newPwdStr == null || newPwdStr.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_modify_pwd_new_null")));
        } else if (confirmStr == null || confirmStr.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_modify_pwd_confirm_null")));
        } else if (!confirmStr.equals(newPwdStr)) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_modify_pwd_confirm_err")));
        } else {
            // No parameter names or extra values are passed. The account, old password and new
            // password go in that order with the flag true, and the result is Base64-encoded into
            // the single "param" field.
            String resultParams = LoginParamsBuilder.getRegisterAndLoginParams(null, new String[]{username, oldPwdStr, newPwdStr}, null, true);
            HashMap<String, String> params = new HashMap<>();
            params.put("param", Utils.getBase64(resultParams));
            // Along with the loading text, the callback also receives the new password and the
            // username.
            HttpClient.doPostAsync(1, "user/pwd_change", params, new PwdModifyCallback(this, (Activity) this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_modify_pwd_ing")), newPwdStr, username));
        }
    }

    @Override
    public final void onShow(com.sylavel.login.LoginDialog loginDialog, int id) {
        super.onShow(loginDialog, id);
        // The modify-password button from the base class is disabled while this screen shows; the
        // find, email and phone branches of onClick re-enable it before switching.
        this.modifyPwdButton.setEnabled(false);
        // The back view is registered here so that the usercener_back branch of onClick can return
        // to the login screen.
        this.backText = (TextView) loginDialog.findViewById(ResourceUtil.getId(this.context, "usercener_back"));
        this.backText.setOnClickListener(this);
        this.accountEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "usercenter_account_edit"));
        this.oldPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "old_pwd_edit"));
        this.newPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "new_pwd_edit"));
        this.confirmEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "confirm_pwd_edit"));

        // Prefills the account from the "username" entry of the "vellevio" preferences when that
        // entry is non-empty.
        String username = Utils.getSharedPreferences(this.context, "vellevio", "username");
        if (username != null && !username.equals("")) {
            this.accountEdit.setText(username);
        }
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceUtil.getId(this.context, "modify_pwd")) {
            // Choosing modify again builds a fresh instance on the same layout rather than reusing
            // this one.
            new ModifyPwdDialog().onShow(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_modify_pwd_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "find_pwd")) {
            this.modifyPwdButton.setEnabled(true);
            new FindPwdDialog().onShow(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_find_pwd_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "usercener_back")) {
            new LoginDialog(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_login_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "usercener_back1")) {
            new LoginDialog(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_login_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "band_email")) {
            this.modifyPwdButton.setEnabled(true);
            LogoHelper.isShowEmail(this.loginDialog, this.context);
        } else if (viewId == ResourceUtil.getId(this.context, "band_phone")) {
            this.modifyPwdButton.setEnabled(true);
            new BindPhoneDialog().onShow(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_band_phone_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "usercenter_commit")) {
            onButtonClick();
        }
    }
}
