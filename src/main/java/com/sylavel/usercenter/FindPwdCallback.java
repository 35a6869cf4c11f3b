/*
 * Handles the server reply to a password-recovery request by turning each result code into a
 * toast. It reads recoverType from the FindPwdDialog that sent the request, so that field must be
 * set before the call is made.
 */
package com.sylavel.usercenter;

import android.app.Activity;

import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;

final class FindPwdCallback extends ProgressCallback {

  private FindPwdDialog findPwdDialog;
    FindPwdCallback(FindPwdDialog findPwdDialog, Activity context,
        String loadingText) {
      super(context, loadingText);
      this.findPwdDialog = findPwdDialog;
    }

    @Override
    public final void onSuccess(int code, String msg) {
      // Prints the raw code and message to standard output before handling them.
      System.out.println("code="+code+",msg="+msg);
      // Code 0 is success. Mail recovery returns to the login screen, while phone recovery only
      // shows a toast and leaves the find-password screen open.
      if (code == 0) {
          if (this.findPwdDialog.recoverType.equals("mail")) {
            ToastUtil.show(this.findPwdDialog.context, this.findPwdDialog.context.getString(ResourceUtil.getStringId(this.findPwdDialog.context, "sylavel_find_pwd_mail")));
            new LoginDialog(this.findPwdDialog.loginDialog, ResourceUtil.getLayoutId(this.findPwdDialog.context, "sylavel_login_dialog"));
          } else if (this.findPwdDialog.recoverType.equals("phone")) {
            ToastUtil.show(this.findPwdDialog.context, this.findPwdDialog.context.getString(ResourceUtil.getStringId(this.findPwdDialog.context, "sylavel_find_pwd_phone")));
           }
      } else if (code == -1) {
        ToastUtil.show(this.findPwdDialog.context, this.findPwdDialog.context.getString(ResourceUtil.getStringId(this.findPwdDialog.context, "sylavel_find_pwd_fail")));
      } else if (code == -2) {
        ToastUtil.show(this.findPwdDialog.context, this.findPwdDialog.context.getString(ResourceUtil.getStringId(this.findPwdDialog.context, "sylavel_find_pwd_param_error")));
      } else if (code == -10) {
        ToastUtil.show(this.findPwdDialog.context, this.findPwdDialog.context.getString(ResourceUtil.getStringId(this.findPwdDialog.context, "sylavel_find_pwd_email_error")));
      } else if (code == -11) {
        ToastUtil.show(this.findPwdDialog.context, this.findPwdDialog.context.getString(ResourceUtil.getStringId(this.findPwdDialog.context, "sylavel_find_pwd_phone_error")));
      }
    }

    /**
     * Any transport failure, whatever its code or message, shows the same time-out tip.
     */
    @Override
    public final void onError(int code, String msg) {
      ToastUtil.show(this.findPwdDialog.context, this.findPwdDialog.context.getString(ResourceUtil.getStringId(this.findPwdDialog.context, "sylavel_request_time_out_tip")));
    }
  }
