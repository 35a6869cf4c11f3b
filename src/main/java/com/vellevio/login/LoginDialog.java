/*
 * A login dialog whose content is built by a LoginDialogController when the dialog is constructed.
 * Other pages reuse the same dialog by swapping its content. The dialog keeps the context and SDK
 * callback that those pages read. gotoRegistItem shows a second registration step with a back
 * button. registStep then chooses where that button leads: 1 goes to the account registration
 * page, and any other value goes to the phone registration page.
 */
package com.vellevio.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vellevio.common.DialogHelper;
import com.vellevio.register.PhoneRegisterPage;
import com.vellevio.register.RegisterPage;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

/**
 * 登录对话框类
 */
public final class LoginDialog extends Dialog implements View.OnClickListener{
	public SdkCallback callback;
	private int registStep;
	//register back button
	private ColorButton backButton;
	public Context context;
	/**
	 * This constructor leaves callback null, and that null is what gets passed on when a login
	 * starts from this dialog.
	 */
	public LoginDialog(Context context) {
		super(context);
		this.context = context;
		new LoginDialogController(this, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
	}
	public LoginDialog(Context context, int theme, SdkCallback callback) {
		super(context, theme);
		this.context = context;
		this.callback = callback;
		new LoginDialogController(this, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
	}
	
	/**
	 * 显示该对话框
	 */
	public final void initLogin() {
		// The login content was already set when the dialog was constructed, so showing the dialog
		// displays the login page.
		show();
	}
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		// Only the back button of the registration item page is registered with this listener, in
		// gotoRegistItem.
		if(id == ResourceUtil.getId(context, "reg_item_back_btn")){
			if(registStep == 1){
				new RegisterPage(context, this, ResourceUtil.getLayoutId(context, "vellevio_regist_dialog"));
			}else{
				new PhoneRegisterPage(this, ResourceUtil.getLayoutId(context, "vellevio_regist_phone_dialog"));
			}
		}
	}
	
	/**
	 * 显示注册第二步页面
	 * @param step
	 */
	public final void gotoRegistItem(int step){
		this.registStep = step;
		// Replacing the content hides the login page's views; going back rebuilds a registration
		// page on this same dialog.
		setContentView(ResourceUtil.getLayoutId(context, "vellevio_regist_item"));
		DialogHelper.isShowLogo(this, context);
		backButton = (ColorButton)findViewById(ResourceUtil.getId(context, "reg_item_back_btn"));
		backButton.setOnClickListener(this);
	}
}
