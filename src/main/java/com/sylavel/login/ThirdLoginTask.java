/*
 * Handles the reply to a third-party login posted by ThirdPartyLogin. On status 0 it puts the uid
 * and tokenid into a LoginResult, reports success, marks the SDK as logged in, sets isPush in the
 * vellevio preferences and starts push broadcasts. Any other status reports failure and clears the
 * logged-in flag. Network errors show the raw message as a toast and go to onLoginError.
 */
package com.sylavel.login;

import android.app.Activity;

import com.sylavel.common.log.Logger;
import com.sylavel.pushBroadcast.PushBroadcastManager;
import com.sylavel.sdk.SDKEntry;
import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.util.ProgressCallback;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class ThirdLoginTask extends ProgressCallback {

    private LoginCallback callback;//定义回调字段
    private Activity activity;//定义跳转的页面

    ThirdLoginTask(final Activity context, final String message,
            final LoginCallback callback, final Activity activity) {
        //初始化回调方法
        super(context, message);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final int status, final String msg) {
        Logger.i("code=" + status + ",msg=" + msg);
        // Runs before the status is checked, so it happens for every reply, whether it succeeds,
        // fails or cannot be parsed.
        Logger.dismiss();
        if (status == 0) {
            try {
                JSONObject jsonObj = new JSONObject(msg);//将返回值转换成json格式
                //解析jsonObj 将传给我的数据提供使用值
                String userId = jsonObj.optString("uid", "");//从json对象中根据key=uid的值解析
                String token = jsonObj.getString("tokenid");//从json对象中根据key=tokenid的值解析
                LoginResult result = new LoginResult();//实例化回调对象
                result.setUid(userId);//设置登录的用户ID
                result.setToken(token);//设置登录的用户在线token
                // Unlike the password login, this path does not update GameConfig and stores no
                // credentials.
                this.callback.onLoginSuccess(status, result);//回调登录成功
                SDKEntry.getSdkInstance().loggedIn = true;//标记为已登录
                Utils.setSharedPreferences("vellevio", "isPush", "true",//保存数据，初始化为可以推送广告
                        this.activity);
                // 开启推送广播
                PushBroadcastManager.startBroadcast(false, this.activity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.callback.onLoginFailed(status, msg);//回调登录失败
            SDKEntry.getSdkInstance().loggedIn = false;//标记为未登录
        }
    }

    @Override
    public final void onError(final int status, final String msg) {
        Logger.e("code=" + status + ";msg=" + msg);
        ToastUtil.show(activity, msg);//提示给用户信息
        this.callback.onLoginError(msg);//回调登录出错
    }
}
