/*
 * Handles the user/verify_pin reply. On code 0 it stores the response text as the dialog's token
 * and opens SetPasswordDialog for the phone recorded on the next-button press. Codes -7 and -8
 * each show their own message, and any other code shows a code-error message.
 */
package com.sylavel.usercenter;

import android.app.Activity;

import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;

final class VerifyPinCallback extends ProgressCallback {
	private PhoneRegistDialog dialog;

	VerifyPinCallback(PhoneRegistDialog dialog,
			Activity act, String promptMsg) {
		super(act, promptMsg);
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int resultCode, String resultInfo) {
		// the response carries the registration token, so only the code is logged
		System.out.println("code=" + resultCode);
		// The whole response body is kept rather than one field of it, and SetPasswordDialog
		// parses its "token" member.
		if (resultCode == 0) {
			dialog.token = resultInfo;
			new SetPasswordDialog(this.dialog.loginDialog,
					ResourceUtil.getLayoutId(this.dialog.context, "sylavel_phone_regist_set_pwd"), this.dialog.phone, dialog.token);
		} else if (resultCode == -7) {
			ToastUtil.show(dialog.context,this.dialog.context.getString(ResourceUtil.getStringId(this.dialog.context,"sylavel_phone_has_band")));
		} else if (resultCode == -8){ 
			ToastUtil.show(dialog.context,this.dialog.context.getString(ResourceUtil.getStringId(this.dialog.context,"sylavel_account_has_band")));
		} else {
			ToastUtil.show(dialog.context,this.dialog.context.getString(ResourceUtil.getStringId(this.dialog.context,"sylavel_input_phone_code_fail")));
		}

	}

	@Override
	public final void onError(int resultCode, String errorMsg) {
		// Transport failures show the raw error text rather than a string resource.
		ToastUtil.show(this.dialog.context, "msg=" + errorMsg);
	}
}
