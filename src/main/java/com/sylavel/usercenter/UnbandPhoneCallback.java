/*
 * Handles the final reply of phone unbinding from UserCenterUnbandPhone. Status 0 shows the
 * success toast and restarts UserCenterActivity with status usercenter. Statuses -11, -2 and -1
 * map to their own toasts, and any other status falls back to the same timeout tip that transport
 * errors show.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

final class UnbandPhoneCallback extends com.sylavel.util.ProgressCallback {
	private UserCenterUnbandPhone page;
    
	UnbandPhoneCallback(UserCenterUnbandPhone page, Activity act, String message) {
		super(act, message);
		this.page = page;
	}

	@Override
	public final void onSuccess(int resT, String resMsg) {
		
		if(resT == 0){
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_unband_success_tip")));
			Bundle bundle = new Bundle();
			bundle.putString("status","usercenter");
			// The page is the start context while toasts use page.act. FLAG_ACTIVITY_CLEAR_TOP
			// brings an existing UserCenterActivity forward and closes whatever sits above it.
			com.sylavel.util.Utils.startActivity(this.page, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else if(resT == -11){
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_your_account_unbind_phone")));
		}else if(resT == -2){
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_find_pwd_param_error")));
		}else if(resT == -1){
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_your_send_code_error")));
		}else{
			com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_request_time_out_tip")));
		}
	}

	@Override
	public final void onError(int resT, String resMsg) {
		com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_request_time_out_tip")));
	}

}
