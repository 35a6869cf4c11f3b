/*
 * Runs the find-password screen of the user center. onShow binds the account and contact fields
 * and prefills the saved username, and the commit button validates them and posts an asynchronous
 * recovery request. The form of the contact decides whether recovery goes by mail or by phone, and
 * that choice is kept in recoverType for FindPwdCallback to read when the reply comes. The other
 * tabs in onClick switch to the matching screen on the same host dialog.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.dialog.LogoHelper;
import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

public final class FindPwdDialog extends UserCenterDialog {
    private EditText accountEdit;
    private EditText confirmPwdEdit;
    private TextView phoneText;
    private TextView findPwdTip;

    /**
     * Empty until a request is built; it is set to "mail" or "phone" just before posting.
     */
    String recoverType = "";

    @Override // com.sylavel.usercenter.UserCenterDialog
    public final void onButtonClick() {
        String username = this.accountEdit.getEditableText().toString();
        String confirmStr = this.confirmPwdEdit.getEditableText().toString();
        // The account is checked before the contact, so only the first missing field is reported.
        if (username == null || username.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_band_need_account")));
        } else if (confirmStr == null || confirmStr.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_input_mailorphone")));
        } else {
            if (confirmStr.contains("@")) {
                this.recoverType = "mail";
            } else {
                this.recoverType = "phone";
            }
            // The two config parameter names pair in order with the typed account and contact, and
            // the recovery type is passed as an extra value. The built string is Base64-encoded
            // and sent as the single "param" field.
            String[] paramKeys = {GameConfig.accountParam, GameConfig.contactParam};
            String resultParams = LoginParamsBuilder.getRegisterAndLoginParams(paramKeys, new String[]{username, confirmStr}, new String[]{this.recoverType}, false);
            HashMap<String, String> params = new HashMap<>();
            params.put("param", Utils.getBase64(resultParams));
            HttpClient.doPostAsync(1, "user/pwd_getback2", params, new FindPwdCallback(this, (Activity) this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_find_pwd_ing"))));
        }
    }

    @Override
    public final void onShow(com.sylavel.login.LoginDialog loginDialog, int id) {
        super.onShow(loginDialog, id);
        // The find-password button from the base class is disabled while this screen is shown; the
        // modify, email and phone branches of onClick re-enable it before switching.
        this.findPwdButton.setEnabled(false);
        this.accountEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "usercenter_account_edit"));
        this.confirmPwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "confirm_pwd_edit"));
        this.phoneText = (TextView) loginDialog.findViewById(ResourceUtil.getId(this.context, "tv_phone_text"));
        this.findPwdTip = (TextView) loginDialog.findViewById(ResourceUtil.getId(this.context, "tv_findpwd_tip"));
        // With mail recovery turned off, the label, the hint and the tip switch to phone wording.
        if (!GameConfig.findPwdByMail) {
            this.phoneText.setText(ResourceUtil.getStringId(this.context, "sylavel_phone"));
            this.confirmPwdEdit.setHint(ResourceUtil.getStringId(this.context, "sylavel_phone_input"));
            this.findPwdTip.setText(ResourceUtil.getStringId(this.context, "sylavel_tip_find_pwd_tip"));
        }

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
            this.findPwdButton.setEnabled(true);
            new ModifyPwdDialog().onShow(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_modify_pwd_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "find_pwd")) {
            new FindPwdDialog().onShow(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_find_pwd_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "usercener_back")) {
            new LoginDialog(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_login_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "band_email")) {
            this.findPwdButton.setEnabled(true);
            LogoHelper.isShowEmail(this.loginDialog, this.context);
        } else if (viewId == ResourceUtil.getId(this.context, "band_phone")) {
            this.findPwdButton.setEnabled(true);
            new BindPhoneDialog().onShow(this.loginDialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_band_phone_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "usercenter_commit")) {
            onButtonClick();
        }
    }
}
