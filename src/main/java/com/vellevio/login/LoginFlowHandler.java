/*
 * Runs one login attempt from the login page and reacts to its result code. It hands the
 * credentials to LoginHelper. When LoginRequestCallback reports through RequestResult, code 0
 * dismisses the dialog and code -1 counts a failure. On the third counted failure, the dialog
 * content becomes an error tip page whose buttons open password recovery or rebuild the login
 * page. errorCount is static, so the count carries across the new handler made for each login
 * click.
 */
package com.vellevio.login;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.vellevio.common.DialogHelper;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.usercenter.FindPwdDialog;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

import java.util.HashMap;

/**
 *	登录流程处理类
 */
public final class LoginFlowHandler implements OnClickListener, LoginHandler{
	/**
	 * These buttons are static, so all instances share them; they hold the views of the last error
	 * page shown.
	 */
	private static ColorButton findPwdConfirmButton;
	private static ColorButton findPwdCancelButton;
	private static int errorCount = 0;
	
	private LoginDialog loginDialog;
	
	private Context context;
	public LoginFlowHandler(){
	}
	@Override
	public final void login(HashMap<String, Object> maps, Context context, SdkCallback callback) {
		// context and loginDialog are set before the request, because RequestResult and onClick
		// use them when the reply arrives.
		this.context = context;
		final String userName = (String) maps.get("uname");
		final String password = (String) maps.get("pwd");
		loginDialog = (LoginDialog)maps.get("loginDialog");
		LoginHelper.loginLogic(this, context, userName, password, callback);
	}

	@Override
	public final void RequestResult(int code) {
		switch (code) {
		case -1:
			// Only -1 is counted, and neither a success nor any other code resets the count. For
			// example, the codes -1, 0, -2, -1, -1 reach the error page on the last -1.
			errorCount++;
			if(errorCount == 3){
				errorCount = 0;
				gotoFindPwd();
			}
			break;
		case 0:
			loginDialog.dismiss();
			break;
		}
		
	}
	
	/**
	 * 登录失败三次，提示登录失败
	 * 
	 */
	public final void gotoFindPwd() {
		loginDialog.setContentView(ResourceUtil.getLayoutId(context, "vellevio_login_error_tip_dialog"));
		findPwdConfirmButton = (ColorButton)loginDialog.findViewById(ResourceUtil.getId(context, "find_pwd_confirm_btn"));
		findPwdCancelButton = (ColorButton)loginDialog.findViewById(ResourceUtil.getId(context, "find_pwd_cancel_btn"));
		DialogHelper.isShowLogo(loginDialog, context);
		findPwdConfirmButton.setOnClickListener(this);
		findPwdCancelButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if(id == ResourceUtil.getId(context, "find_pwd_confirm_btn")){
			//找回密码
			new FindPwdDialog().onShow(loginDialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_find_pwd_dialog"));
		}else if(id == ResourceUtil.getId(context, "find_pwd_cancel_btn")){
			// A new controller resets this same dialog's content to the login page.
			new LoginDialogController(loginDialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		}
	}

}
