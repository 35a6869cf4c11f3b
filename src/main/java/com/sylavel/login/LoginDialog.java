/*
 * The Dialog that hosts the account screens. Both constructors pass this dialog and the login
 * layout to usercenter.LoginDialog. gotoRegistItem replaces the content with the registration
 * terms page and records which registration flow led there. Its back button then returns to either
 * the normal or the phone registration screen, depending on the recorded type.
 */
package com.sylavel.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.dialog.LogoHelper;
import com.sylavel.usercenter.PhoneRegistDialog;
import com.sylavel.usercenter.RegisterDialog;
import com.sylavel.util.ResourceUtil;

public final class LoginDialog extends Dialog implements View.OnClickListener {

    public Context context;//上下文
    public LoginCallback callback;//登录回调
    private Button backButton;//定义按钮-返回键
    private int registType;//注册方式标记（1为普通注册，其他为手机注册）

    /**
     * This constructor leaves callback null; only the three-argument constructor sets it.
     */
    public LoginDialog(final Context context) {
        super(context);//调用父类构造函数
        this.context = context;//初始化对象

        new com.sylavel.usercenter.LoginDialog(this, ResourceUtil.getLayoutId(context, "sylavel_login_dialog"));
    }

    public LoginDialog(final Context context, final int themeResId, final LoginCallback callback) { //初始化构造函数
        super(context, themeResId);
        this.context = context;
        this.callback = callback;

        new com.sylavel.usercenter.LoginDialog(this, ResourceUtil.getLayoutId(context, "sylavel_login_dialog")); //展示登录页面
    }

    public final void initLogin() { //显示登录对话框
        show();//显示页面
    }

    @Override
    public final void onClick(final View v) { //监听按钮-处理点击事件
    	int id = v.getId();
        if (id == ResourceUtil.getId(context, "reg_item_back_btn")) {//点击返回键
            // A registType of 1 returns to normal registration, and any other value goes to phone
            // registration.
            if (this.registType == 1) { //跳转到注册界面
                new RegisterDialog(this, ResourceUtil.getLayoutId(context, "sylavel_regist_dialog"));//展示注册页面
            } else { //跳转到手机注册页
                new PhoneRegistDialog(this, ResourceUtil.getLayoutId(context, "sylavel_regist_phone_dialog"));//展示手机注册页面
            }
        }
    }

    public final void gotoRegistItem(final int registType) { //跳转到注册条款页面
        this.registType = registType;
        // Setting a new content view discards the previous screen's views, so the back button has
        // to be found and wired again on every call.
        setContentView(ResourceUtil.getLayoutId(context, "sylavel_regist_item"));
        LogoHelper.isShowLogo(this, context);//处理logo显示
        backButton = (Button) findViewById(ResourceUtil.getId(context, "reg_item_back_btn"));//找到返回键按钮
        backButton.setOnClickListener(this);//监听返回键点击
    }
}
