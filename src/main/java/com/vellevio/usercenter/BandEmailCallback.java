/*
 * Handles the server reply to a request that binds an email to the account. A code of 0 opens a
 * floating dialog whose positive button goes back to the user center. Codes 1, -7, -8 and -9 each
 * show their own failure toast, and any other code shows a generic one. onError shows the timeout
 * toast. Every message is a string resource looked up by name through the bound view's context.
 */
package com.vellevio.usercenter;

import android.app.Activity;

import com.vellevio.floatingView.dialog.FloatingDialogBuilder;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

/**
 * 绑定邮箱请求回调
 *
 */
final class BandEmailCallback extends RequestCallback {
	/**
	 * Package-visible so ToUserCenterListener can read it back from this callback and use it as
	 * the context for starting the user center.
	 */
	final UserCenterBandEmail bandEmailView;

	BandEmailCallback(UserCenterBandEmail bandEmail, Activity act, String msg) {
		super(act, msg);
		this.bandEmailView = bandEmail;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		switch (code) {
		case 0:
			// 账号绑定邮箱成功
			FloatingDialogBuilder builder = new FloatingDialogBuilder(this.bandEmailView);
			// The listener keeps a reference to this callback, so the view is read only when the
			// button is pressed.
			builder.setPositiveButton(new ToUserCenterListener(this));
			builder.Create().show();
			break;

		case 1:
			ToastUtil.show(
					bandEmailView.context,
					bandEmailView.context.getString(ResourceUtil	.getStringId(this.bandEmailView.context,"vellevio_band_email_fail_1")));
			break;

		case -7:
			ToastUtil.show(bandEmailView.context, bandEmailView.context	.getString(ResourceUtil.getStringId(this.bandEmailView.context,"vellevio_band_email_fail_7")));
			break;

		case -8:
			ToastUtil.show(bandEmailView.context, bandEmailView.context	.getString(ResourceUtil.getStringId(this.bandEmailView.context,"vellevio_band_email_fail_8")));
			break;
			
		case -9:
			ToastUtil.show(bandEmailView.context, bandEmailView.context	.getString(ResourceUtil.getStringId(this.bandEmailView.context,"vellevio_band_email_fail_9")));
			break;
		// Any code not listed above, positive or negative, gets the generic failure message.
		default:
			ToastUtil.show(
					this.bandEmailView.context,
					this.bandEmailView.context.getString(ResourceUtil
							.getStringId(this.bandEmailView.context,
									"vellevio_band_email_fail_fu1")));
			break;
		}
	}

	@Override
	public final void onError(int code, String msg) {
		// 提交数据超时
		ToastUtil.show(
				bandEmailView.context,
				bandEmailView.context.getString(ResourceUtil.getStringId(
						this.bandEmailView.context, "vellevio_request_time_out_tip")));
	}
}
