/*
 * Handles the reply to the code request made while unbinding a phone. Status 0 hands control to
 * the page's getCodeSuccess. Statuses -11, -2 and -1 show the same toasts as UnbandPhoneCallback,
 * other statuses show nothing, and transport errors show the timeout tip.
 */
package com.sylavel.usercenter;

import android.app.Activity;

final class UnbandPhoneCodeCallback extends com.sylavel.util.ProgressCallback {
	private UserCenterUnbandPhone page;
    
	UnbandPhoneCodeCallback(UserCenterUnbandPhone page, Activity act, String message) {
		super(act, message);
		this.page = page;
	}

	@Override
	public final void onSuccess(int resT, String resMsg) {
		if(resT == 0){
			// Nothing from resMsg is read on success; the page decides what follows.
			this.page.getCodeSuccess();
		}else if(resT == -11){
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_your_account_unbind_phone")));
		}else if(resT == -2){
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_find_pwd_param_error")));
		}else if(resT == -1){
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_your_send_code_error")));
		}
	}

	@Override
	public final void onError(int resT, String resMsg) {
		com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_request_time_out_tip")));
	}

}
