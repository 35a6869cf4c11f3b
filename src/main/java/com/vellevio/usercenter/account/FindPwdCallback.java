/*
 * Handles the password-recovery response. On 0 the success message depends on the channel key
 * chosen in AccountUtils.findpwd: "mail" and "phone" each have their own text, and any other key
 * shows nothing. Codes -1, -2, -10 and -11 map to their own failure toasts and other codes show
 * none; every code is then passed to the listener, while onError shows only the timeout toast.
 */
package com.vellevio.usercenter.account;

import android.app.Activity;
import android.content.Context;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

final class FindPwdCallback extends RequestCallback {
    /**
     * Either "mail" or "phone" as set by findpwd; it must not be null because onSuccess calls
     * equals on it.
     */
    private String paramkey;
    private Context context;
    private RequestResultListener listener;
	FindPwdCallback(Activity activity, String loadingMsg,String paramkey,Context context,RequestResultListener listener) {
		super(activity, loadingMsg);
		this.paramkey = paramkey;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int code, String msg) {
		System.out.println("code="+code+",msg="+msg);
		if (code==0) {
			if (paramkey.equals("mail")) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_find_pwd_mail")));
			}else if (paramkey.equals("phone")) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_find_pwd_phone")));
			}
		}else if (code==-1) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_find_pwd_fail")));
		}else if (code==-2) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_find_pwd_param_error")));
		}else if (code==-10) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_find_pwd_email_error")));
		}else if (code==-11) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_find_pwd_phone_error")));
		}
		listener.requestResult(code);
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}

}
