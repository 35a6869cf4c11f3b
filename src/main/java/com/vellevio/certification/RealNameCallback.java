/*
 * Handles the reply to the real-name certification request from RealNameDialog. Code 0 closes the
 * dialog with a success toast, code -1 shows the failure tip, other codes show nothing, and a
 * transport error shows the timeout tip.
 */
package com.vellevio.certification;

import android.app.Activity;

import com.vellevio.util.ResourceUtil;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ToastUtil;

/**
 * 实名认证异步回调
 */
final class RealNameCallback extends RequestCallback {
	private RealNameDialog dialog;
	
	RealNameCallback(RealNameDialog dialog, Activity activity, String msg) {
		super(activity, msg);
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(int code, String result) {
		System.out.println("code="+code+",msg="+result);
		// Unlike the phone-binding callback, only -1 is reported; any other non-zero code leaves
		// the dialog open with no message.
		if (code == 0) {
			dialog.dismiss();
			ToastUtil.show( RealNameDialog.context,RealNameDialog.context.getString(ResourceUtil.getStringId( RealNameDialog.context, "vellevio_id_certification_suc")));
			return;
		}else if(code == -1){
			ToastUtil.show( RealNameDialog.context,RealNameDialog.context.getString(ResourceUtil.getStringId( RealNameDialog.context, "vellevio_id_certification_fail_tip")));
		}
	}
	@Override
	public void onError(int errorId, String msg) {
		ToastUtil.show( RealNameDialog.context,RealNameDialog.context.getString(ResourceUtil.getStringId( RealNameDialog.context, "vellevio_request_time_out_tip")));
	}
}
