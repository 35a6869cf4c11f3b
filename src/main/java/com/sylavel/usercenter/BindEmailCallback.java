/*
 * Handles the reply to an email-binding request from a BindEmailDialog. Status 0 builds a
 * LogoHelper dialog whose positive button is a BandEmailResetListener holding this callback, so
 * that listener can reach the owner's edit fields. Statuses 1, -7, -8 and -9 map to their own
 * sylavel_band_email_fail toast, and every other status maps to the fu1 one. Transport errors show
 * the timeout tip.
 */
package com.sylavel.usercenter;

import android.app.Activity;

/**
 * @category 绑定邮箱请求的回调
 *
 */
final class BindEmailCallback extends com.sylavel.util.ProgressCallback {
    /**
     * Package-visible so BandEmailResetListener can reach owner.pwdEdit and owner.emailEdit
     * through this callback.
     */
    final BindEmailDialog owner;
    
	BindEmailCallback(BindEmailDialog dialog, Activity act,
			String loadingMsg) {
		super(act, loadingMsg);
		this.owner = dialog;
	}

	@Override
	public final void onSuccess(int resultStatus, String resultMsg) {
		System.out.println("code="+resultStatus+",msg="+resultMsg);
		switch(resultStatus)
		{
		case 0:
		    com.sylavel.dialog.LogoHelper dialogBuilder = new com.sylavel.dialog.LogoHelper(this.owner.context);
	        // The helper is handed to its own listener so the button handler can call
	        // dialogDismiss on that same helper.
	        dialogBuilder.setPositiveButton(new BandEmailResetListener(this, dialogBuilder));
	        dialogBuilder.Create().show();
			break;
		case 1:
			com.sylavel.util.ToastUtil.show(this.owner.context, this.owner.context.getString(com.sylavel.util.ResourceUtil.getStringId(this.owner.context, "sylavel_band_email_fail_1")));
			break;
		case -7:
			com.sylavel.util.ToastUtil.show(this.owner.context, this.owner.context.getString(com.sylavel.util.ResourceUtil.getStringId(this.owner.context, "sylavel_band_email_fail_7")));
			break;
		case -8:
			com.sylavel.util.ToastUtil.show(this.owner.context, this.owner.context.getString(com.sylavel.util.ResourceUtil.getStringId(this.owner.context, "sylavel_band_email_fail_8")));
			break;
		case -9:
			com.sylavel.util.ToastUtil.show(this.owner.context, this.owner.context.getString(com.sylavel.util.ResourceUtil.getStringId(this.owner.context, "sylavel_band_email_fail_9")));
			break;
		default:
			com.sylavel.util.ToastUtil.show(this.owner.context, this.owner.context.getString(com.sylavel.util.ResourceUtil.getStringId(this.owner.context, "sylavel_band_email_fail_fu1")));
			break;
		}
	}

	@Override
	public final void onError(int resultStatus, String resultMsg) {
		com.sylavel.util.ToastUtil.show(this.owner.context, this.owner.context.getString(com.sylavel.util.ResourceUtil.getStringId(this.owner.context, "sylavel_request_time_out_tip")));
	}

}
