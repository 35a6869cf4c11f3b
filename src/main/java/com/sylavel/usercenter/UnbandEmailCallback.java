/*
 * Handles the reply to an email-unbinding request from UserCenterUnbandEmail. Status 0 shows the
 * sylavel_send_email_tip toast and restarts UserCenterActivity with status usercenter. Any other
 * status does nothing, and transport errors show the timeout tip.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

final class UnbandEmailCallback extends com.sylavel.util.ProgressCallback {
	private UserCenterUnbandEmail page;
	
	UnbandEmailCallback(UserCenterUnbandEmail page, Activity act, String message) {
		super(act, message);
		this.page = page;
	}

	@Override
	public final void onSuccess(int resT, String resMsg) {
		if(resT == 0){
			
			com.sylavel.util.ToastUtil.show(this.page, this.page.getString(com.sylavel.util.ResourceUtil.getStringId(this.page, "sylavel_send_email_tip")));
			Bundle bundle = new Bundle();
			bundle.putString("status","usercenter");
			com.sylavel.util.Utils.startActivity(this.page, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

	@Override
	public final void onError(int resT, String resMsg) {
		// The page itself serves as context on success, while errors use its act field.
		com.sylavel.util.ToastUtil.show(this.page.act, this.page.act.getString(com.sylavel.util.ResourceUtil.getStringId(this.page.act, "sylavel_request_time_out_tip")));
	}

}
