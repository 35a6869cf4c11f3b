/*
 * Refreshes the signed-in user's fields in AppConfig from the user-info reply. When neither a
 * phone nor a mail is bound, it hands over to ScreenAdapter.openDialog, which decides whether to
 * show the bind reminder.
 */
package com.vellevio.certification;

import android.app.Activity;
import android.content.Context;

import com.vellevio.util.AppConfig;
import com.vellevio.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息更新回调
 */
final class UserInfoCallback extends RequestCallback {
	
	private Context context;
	
	UserInfoCallback(Activity activity, String msg,Context context) {
		super(null, msg);
		this.context = context;
	}
	@Override
	public void onSuccess(int code, String result) {
		
		try {
			if(code==0){
				// Only this constructor can throw here, since the opt calls never do; a malformed
				// reply therefore leaves every AppConfig field untouched.
				JSONObject jObject = new JSONObject(result);
				// uid and uname keep their current values when missing, the bound flags default to
				// false, and phone and mail default to empty strings.
				AppConfig.uid = jObject.optString("uid", AppConfig.uid);
				AppConfig.userName = jObject.optString("uname", AppConfig.userName);
				AppConfig.phoneBound = jObject.optBoolean("bPhoneBind");
				AppConfig.mailBound = jObject.optBoolean("bMailBind");
				AppConfig.phone = jObject.optString("phone");
				AppConfig.mail = jObject.optString("mail");
				// A reply that lacks both flags counts as unbound here and reaches openDialog.
				if(AppConfig.mailBound==false && AppConfig.phoneBound==false)
				{
					  ScreenAdapter.openDialog(context);
				}
			}
		} catch (JSONException e) {
			
		}
	}
	@Override
	public void onError(int errorId, String msg) {

	}
}
