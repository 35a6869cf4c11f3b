/*
 * Receives the reply to the account-and-password login started by LoginPresenter. Status 0 parses
 * uid, tokenid and uname, stores them in GameConfig, reports success, saves the credentials in the
 * vellevio preferences, closes the login dialog, starts push broadcasts and rewrites the account's
 * row in the user table. Status -1 counts a wrong password and, at the third, switches the dialog
 * to the recovery tip; -2 reports empty input; any other status reports failure. Transport errors
 * show a timeout tip and go to the callback's onLoginError.
 */
package com.sylavel.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.sylavel.floatingView.FloatViewManager;
import com.sylavel.pushBroadcast.PushBroadcastManager;
import com.sylavel.sdk.SDKEntry;
import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.util.DatabaseHelper;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends ProgressCallback {
    private LoginPresenter presenter;//登录处理对象
    private Context activityContext;//上下文
    private LoginCallback callback;//登录回调
    private String username;//用户名
    private String password;//用户密码

    LoginTask(final LoginPresenter presenter, final Activity activity,
              final String message, final Context context, final LoginCallback callback,
              final String username, final String password) {//构造方法中的初始化对象
        super(activity, message);
        this.presenter = presenter;
        this.activityContext = context;
        this.callback = callback;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onSuccess(final int status, final String msg) {//登录请求返回的处理
    	if (status == 0) {
            //连接floatViewManager显示浮标
            FloatViewManager.requestShowFloatView((Activity) this.activityContext);

            try {
                JSONObject jsonObj = new JSONObject(msg);//将返回值（原型-返回json格式的数据）序列化为json对象

                //解析jsonObj 将传给我的数据提供使用值
                String uid = jsonObj.getString("uid");//从json对象中根据key=uid的值解析
                // The timestamp comes from the device clock in milliseconds. It is used both in
                // the result and in the time column of the user row.
                String timeStamp = System.currentTimeMillis() + "";
                String token = jsonObj.getString("tokenid");//从json对象中根据key=tokenid的值解析
                String uname = jsonObj.getString("uname");//从json对象中根据key=uname的值解析
                jsonObj.optString("realname");//从json对象中根据key=realname的值解析
                GameConfig.userName = uname;//将用户名更新进当前的GameConfig对象中
                GameConfig.userId = uid;//将用户ID更新进当前的GameConfig对象中
                GameConfig.token = token;//将用户在线token更新进当前的GameConfig对象中
                LoginResult result = new LoginResult(uid, timeStamp, token, uname);//定义登录结果对象和各参数
                // The callback runs before the preferences and the database are updated, so code
                // in onLoginSuccess still sees the previously stored state.
                this.callback.onLoginSuccess(status, result);
                SDKEntry.getSdkInstance().loggedIn = true;
                SharedPreferences sharedPreferences = this.activityContext
                        .getSharedPreferences("vellevio", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Saves the username as typed, while the database row below is keyed by the uname
                // the server returned; the two can differ.
                editor.putString("username", this.username);
                editor.putString("password", this.password);
                editor.putString("isPush", "true");
                editor.commit();
// 关闭登录对话框
                presenter.loginDialog.dismiss();
// 开启推送广播
                PushBroadcastManager.startBroadcast(false,
                        this.activityContext);
                // Deleting before inserting leaves a single row per name, carrying the newest
                // time. The realname column is always stored as '1'.
                String deleteSql = "delete from user where name = " + DatabaseUtils.sqlEscapeString(uname);
                String insSql = "insert into user(name,pwd,time,realname) values(" + DatabaseUtils.sqlEscapeString(uname) + ","
                        + DatabaseUtils.sqlEscapeString(this.password) + "," + DatabaseUtils.sqlEscapeString(timeStamp) + ",'1')";
                DatabaseHelper.excuteSql(presenter.context, deleteSql);
                DatabaseHelper.excuteSql(presenter.context, insSql);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (status == -1) {
            ToastUtil.show(
                    this.activityContext,
                    this.activityContext.getString(ResourceUtil.getStringId(
                            this.activityContext, "sylavel_account_login_error")));
            // For example, the third -1 reply since the last reset brings the shared counter to 3,
            // which resets it to 0 and opens the recovery tip. A successful login does not reset
            // it.
            LoginPresenter.loginErrorCount += 1;
            //统计输错密码的次数
            if (LoginPresenter.loginErrorCount == 3) {
                LoginPresenter.loginErrorCount = 0;
                this.presenter.gotoFindPwd();
            }
        } else if (status == -2) {
            ToastUtil.show(
                    this.activityContext,
                    this.activityContext.getString(ResourceUtil.getStringId(
                            this.activityContext, "sylavel_account_pwd_login_null")));
        } else {
            ToastUtil.show(
                    this.activityContext,
                    this.activityContext.getString(ResourceUtil.getStringId(
                            this.activityContext, "sylavel_login_fail")));
            { //回调登录失败并标记未登录
                // Only this branch reports failure to the callback; the -1 and -2 branches show a
                // toast without calling it.
                this.callback.onLoginFailed(status, msg);
                SDKEntry.getSdkInstance().loggedIn = false;
            }
        }
    }

    @Override
    public final void onError(final int status, final String msg) { //请求出错时提示并回调
        ToastUtil.show(
                this.activityContext,
                this.activityContext.getString(ResourceUtil.getStringId(
                        this.activityContext, "sylavel_request_time_out_tip")));
        // loggedIn is left unchanged here, unlike in the failure branch of onSuccess.
        this.callback.onLoginError(msg);
    }
}
