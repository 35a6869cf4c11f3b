/*
 * Handles the password-change response. On 0 it shows a success toast, then writes the new
 * password into the private "vellevio_self" preferences under "password" and into the local
 * database through DBHelper.updateSqlPwd for the given account, so the stored credentials match
 * the server. Codes -1, -2 and -9 show failure toasts and other codes show none; every code is
 * then passed to the listener, while onError shows only the timeout toast.
 */
package com.vellevio.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.vellevio.util.DBHelper;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;

final class ModifyPwdCallback extends RequestCallback {
    private Context context;
    private String newPassword;
    private String account;
    private RequestResultListener listener;
    
	ModifyPwdCallback(Activity activity, String loadingMsg,Context context,String newPassword,String account,RequestResultListener listener) {
		super(activity, loadingMsg);
		this.context = context;
		this.newPassword = newPassword;
		this.account = account;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(int code, String result) {
		if (code==0) {
			ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_success")));
            //修改了密码要同步缓存中的密码
			SharedPreferences preferences = context.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("password", newPassword);
			// commit writes the preference change synchronously, so it is stored before the
			// database update runs.
			edit.commit();
			//改了密码要同步数据库的密码
			DBHelper.updateSqlPwd(account, newPassword, context);
		}else if (code==-1) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_fail")));
		}else if (code==-2) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_http_param_error")));
		}else if (code==-9) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_input_wrong_pwd")));
		}
		listener.requestResult(code);
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
	}
	
}
