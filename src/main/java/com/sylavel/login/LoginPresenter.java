/*
 * Drives account-and-password login. login takes the username, password and hosting LoginDialog
 * from a map, and doLogin checks the configuration and the input, encodes the credentials and
 * posts them asynchronously to user/login with a LoginTask that handles the reply. After repeated
 * failures LoginTask calls gotoFindPwd, which swaps the dialog to an error tip; its buttons come
 * back to onClick, which opens password recovery or returns to the login screen. loginDialog and
 * context are kept in fields for these later steps, and the lifecycle methods from LoginHandler do
 * nothing.
 */
package com.sylavel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sylavel.common.log.Logger;
import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.dialog.LogoHelper;
import com.sylavel.usercenter.FindPwdDialog;
import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

/**
 * 登录view和数据间的关系处理
 *
 */
public final class LoginPresenter implements View.OnClickListener, LoginHandler {

    /**
     * Failed-login counter shared by every presenter. LoginTask increments it and sets it back to
     * 0 when it reaches 3.
     */
    static int loginErrorCount=0;
    private Button findPwdConfirmButton, findPwdCancelButton;
    LoginDialog loginDialog;//登录页
    Context context;//内容管理

    @Override
    public final void login(final HashMap<String, Object> map,
                            final Context context, final LoginCallback callback) {
    	//定义登陆参数在map中的结合方式
        String username = (String) map.get("uname");//获取用户名
        String pwd = (String) map.get("pwd");//获取密码
        this.loginDialog = (LoginDialog) map.get("loginDialog");//获取当前登录页的情况
        doLogin(context, callback, username, pwd);//处理登录请求信息
        // context is stored only after doLogin returns. The server reply arrives later through
        // LoginTask, and gotoFindPwd and onClick read this field.
        this.context = context;//将上下文填入
    }

    @Override
    public final void handleActivityResult(final int resultCode, final int requestCode,
                                           final Intent data) {
    }

    @Override
    public final void onStop() { //暂停

    }

    @Override
    public final void onDestroy() { //销毁

    }

    @Override
    public final void logOut() { //登出
    }

    /**
     * 登录验证
     */
    //加锁线程登录验证
    private synchronized void doLogin(final Context context,
                                      final LoginCallback callback, final String username, final String pwd) {
        // Values from GameConfig come first. Only when the game code is null or empty are both the
        // game and channel ids read from the application meta-data, so the two ids always come
        // from the same source.
        String gameId = GameConfig.gameCode;//获取游戏ID
        String channelId = GameConfig.channelCode;//获取通道ID
        if (gameId == null || gameId.equals("")) { //游戏ID为空时从应用配置中读取
            gameId = Utils.GetApplicationMetaData(context, "vellevio_game_id");
            channelId = Utils.GetApplicationMetaData(context, "vellevio_channel_id");
        }
        String version = GameConfig.version;//获取版本号
        String adId = GameConfig.advertisingId;//获取广告ID
        Logger.i("pay---------game_code-" + gameId + "-channel_code-" + channelId
                + "-ifa-" + adId + "-sys_ver-" + version);
        // If the game id is still missing, login stops with a configuration tip before the
        // username and password are checked.
        if (gameId == null || gameId.equals("")) { //验证调用接口需要的参数
            ToastUtil.show(
                    context,
                    context.getString(ResourceUtil
                            .getStringId(context, "sylavel_unconfig_params_tip")));
            return;
        } else if (!Utils.getTextIsNull(username) && !Utils.getTextIsNull(pwd)) {//用户名和密码均不为空
            // LoginParamsBuilder joins the credentials and game fields into one string, which is
            // then Base64-encoded into the single param form field.
            String msg = LoginParamsBuilder.getRegisterAndLoginParams(null, new String[]{username,pwd}, new String[]{gameId,channelId,adId,"android",version}, true);
            HashMap<String,String>map=new HashMap<String, String>();
            map.put("param",Utils.getBase64(msg));
            // context is cast to Activity for LoginTask, so login must be given an Activity
            // context or the cast throws.
            HttpClient.doPostAsync(2, "user/login", map, 
                    new LoginTask(this, (Activity) context, 
                    		context.getString(ResourceUtil.getStringId(context, "sylavel_login_ing")), 
                    		context, callback, username, pwd));
            
        } else {
            ToastUtil.show(
                    context,
                    context.getString(ResourceUtil.getStringId(context,
                            "sylavel_account_pwd_login_null")));
            return;
        }
    }

    /**
     * Must run after login, because it uses the loginDialog and context set there. It replaces the
     * dialog's content, so the login views are gone until the login layout is rebuilt.
     */
    public final void gotoFindPwd() {//处理找回密码请求
        loginDialog.setContentView(ResourceUtil.getLayoutId(context,
                "sylavel_login_error_tip_dialog"));
        findPwdConfirmButton = (Button) loginDialog.findViewById(ResourceUtil
                .getId(context, "find_pwd_confirm_btn"));//获取确定按钮-点击后转到找回密码页面
        findPwdCancelButton = (Button) loginDialog.findViewById(ResourceUtil
                .getId(context, "find_pwd_cancel_btn"));//获取取消按钮-点击后返回登录页面
        LogoHelper.isShowLogo(loginDialog, context);
        findPwdConfirmButton.setOnClickListener(this);//监听确定按钮被点击,跳转找回密码页面
        findPwdCancelButton.setOnClickListener(this);//监听取消按钮被点击
    }

    @Override
    public final void onClick(final View v) {//确认或取消按钮被点击
    	int id = v.getId();
        // Both branches reuse the same dialog instance and change only the screen it shows.
        if (id == ResourceUtil.getId(context, "find_pwd_confirm_btn")) {//按钮-确认按钮被点击
            new FindPwdDialog().onShow(loginDialog,
                    ResourceUtil.getLayoutId(context, "sylavel_user_center_find_pwd_dialog"));//跳转到忘记密码页面

        } else if (id == ResourceUtil.getId(context,
                "find_pwd_cancel_btn")) {//按钮-取消按钮被点击
            new com.sylavel.usercenter.LoginDialog(
                    loginDialog, ResourceUtil.getLayoutId(context, "sylavel_login_dialog"));//点击取消则重新返回登录界面
        }
    }
}
