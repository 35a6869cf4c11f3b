/*
 * Handles the reply to an unbind-email request. Code 0 shows a sent-email toast and returns to
 * UserCenterActivity with CLEAR_TOP. Other codes show nothing, and onError shows the timeout
 * toast.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

/**
 *解绑邮箱请求回调
 *
 */
final class UnbandEmailCallback extends RequestCallback {
	private UserCenterUnbandEmail unbandEmailView;

	UnbandEmailCallback(UserCenterUnbandEmail unbandEmail, Activity act, String msg) {
		super(act, msg);
		this.unbandEmailView = unbandEmail;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if(code == 0){
			// Here the view itself is the context, while onError uses its act field.
			ToastUtil.show(this.unbandEmailView,this.unbandEmailView.getString(ResourceUtil.getStringId(this.unbandEmailView,"vellevio_send_email_tip")));
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			Utils.startActivity(this.unbandEmailView,UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(this.unbandEmailView.act,this.unbandEmailView.act.getString(ResourceUtil.getStringId(this.unbandEmailView.act,"vellevio_request_time_out_tip")));
	}
}
