/*
 * Handles the server's reply to a login request. Code 0 reads uid, token, user name and the
 * real-name flag into AppConfig, may rewrite the local history row, and reports a LoginResult to
 * the SDK callback. It then marks the SDK as logged in and remembers the credentials. Codes -1 and
 * -2 only show a toast. Any other code shows a toast, reports failure with the raw data and marks
 * the SDK as logged out. Every onSuccess path ends by passing the code to
 * loginHandler.RequestResult.
 */
package com.vellevio.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.vellevio.sdk.SDKEntry;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.util.DBHelper;
import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求回调
 */
final class LoginRequestCallback extends RequestCallback{
	/**
	 * These values are kept so they can be used when the asynchronous reply arrives.
	 */
	private Context context;
	
	private String password;
	
	private SdkCallback callback;
	
	private String username;
	
	private LoginHandler loginHandler;
	
	LoginRequestCallback(Activity activity, String msg, final Context context, final String password,
			final SdkCallback callback, final String username, final LoginHandler loginHandler){
		super(activity, msg);
		this.context = context;
		this.password = password;
		this.callback = callback;
		this.username = username;
		this.loginHandler = loginHandler;
	}
	
	@Override
	public final void onSuccess(int code, String data) {
		if(code == 0){
			try {
				JSONObject json = new JSONObject(data);
				// A missing uid, tokenid or uname throws JSONException. That skips the callback,
				// the flags and the preferences, but RequestResult(0) still runs and dismisses the
				// dialog.
				String uid = json.getString("uid");
				String loginTime = ""+System.currentTimeMillis();
				String token = json.getString("tokenid");
				String uname = json.getString("uname");
				
				String realname = json.optString("realname");
				json.optString("pmbind");
				AppConfig.realName = realname;
				AppConfig.userName = uname; // sdk内部保存用户名
				AppConfig.uid = uid;
				AppConfig.token = token; //sdk全局token
				
				LoginResult lresult = new LoginResult(uid, loginTime, token, uname);
				
				// The history row is written only when the real-name value is "1", and the row is
				// then stored with '-99' in realname.
				if(AppConfig.realName.equals("1")){
					Context c = this.context;
					String pwd = this.password;
					//单引号转义,避免拼接出错误的SQL
					String safeName = uname.replace("'", "''");
					String safePwd = pwd.replace("'", "''");
					String delete = "delete from user where name = '" + safeName + "'";
					// time gets this login's timestamp, so HistoryAccountAdapter's newest-first
					// order lists this account first.
					String insert = "insert into user(name,pwd,time,realname) values('" + safeName + "','" + safePwd + "','" + loginTime + "','-99')";
					DBHelper db = new DBHelper(c); // 重写记录时保留提醒时间和"不再提醒"
					// These values are read before the delete, which would remove them, and are
					// applied again by the update below.
					long restime = db.getLongData("select restime from user where name = ?", uname);
					long logincount = db.getLongData("select logincount from user where name = ?", uname);
					DBHelper.excuteSql(c, delete);
					DBHelper.excuteSql(c, insert);
					DBHelper.excuteSql(c, "update user set restime = ?, logincount = ? where name = ?", restime, logincount, uname);
				}
				
				// On success the password is passed as the third argument; the failure branch
				// passes the raw response data instead.
				callback.onLoginCallback(code, lresult, password);
				
				SDKEntry.getSdkInstance().isLogin = true;
				SharedPreferences shared = this.context.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE);
				Editor editor = shared.edit();
				// The typed username is stored, not the server's uname. These keys prefill the
				// login page next time.
				editor.putString("username", username);
				editor.putString("password", password);
				editor.putString("isPush", "true");
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(code == -1){
			//账号或密码错误
			ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "vellevio_account_login_error")));
		}else if(code == -2){
			ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "vellevio_account_pwd_login_null")));
		}else{
			ToastUtil.show(this.context, 
					this.context.getString(ResourceUtil.getStringId(this.context, "vellevio_login_fail")));
			// The failure result is an empty LoginResult, with uid and token null.
			callback.onLoginCallback(code, new LoginResult(), data);
			
			SDKEntry.getSdkInstance().isLogin = false;
		}
		// This runs for every code, including a code 0 whose JSON failed to parse.
		loginHandler.RequestResult(code);
	}

	@Override
	public final void onError(int code, String msg) {
		// onError does not call RequestResult, so the dialog stays open and a timeout is not
		// counted as a failure.
		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_request_time_out_tip")));
		callback.onLoginCallback(code, new LoginResult(), msg);
	}

}
