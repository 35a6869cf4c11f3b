/*
 * Base for the forms shown inside the shared LoginDialog. onShow replaces the dialog's content
 * with the given layout and takes the context from the dialog. It then looks up the shared back,
 * navigation and commit controls and routes all their clicks to the subclass's onClick. Subclasses
 * must call onShow before using context or any button field.
 */
package com.sylavel.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylavel.login.LoginDialog;
import com.sylavel.util.ResourceUtil;

/**
 * 用户中心界面抽象类
 * 
 */
public abstract class UserCenterDialog implements View.OnClickListener {

	/**
	 * Set by onShow; subclasses pass it on so the next form reuses the same dialog.
	 */
	public LoginDialog loginDialog;
	public Context context;
	private TextView backButton;
	public Button modifyPwdButton,findPwdButton,bandEmailButton,bandPhoneButton;
	private Button commitButton;

	/**
	 * 点击提交按钮时执行
	 */
	public abstract void onButtonClick();
	
	public void onShow(LoginDialog loginDialog,int rid){
		this.loginDialog = loginDialog;
		// The content view must be set before the lookups below, or findViewById would search the
		// previous layout.
		loginDialog.setContentView(rid);
		// Assigned before the ResourceUtil lookups, which need a context to resolve ids.
		context = loginDialog.context;
		// 返回
		backButton = (TextView) loginDialog.findViewById(ResourceUtil
				.getId(context, "usercener_back"));
		// 修改密码
		modifyPwdButton = (Button) loginDialog.findViewById(ResourceUtil
				.getId(context, "modify_pwd"));
		// 找回密码
		findPwdButton = (Button) loginDialog.findViewById(ResourceUtil
				.getId(context, "find_pwd"));
		// 绑定邮箱
		bandEmailButton = (Button) loginDialog.findViewById(ResourceUtil
				.getId(context, "band_email"));
		// 绑定手机
		bandPhoneButton = (Button) loginDialog.findViewById(ResourceUtil
				.getId(context, "band_phone"));
		// 提交
		commitButton = (Button) loginDialog.findViewById(ResourceUtil
				.getId(context, "usercenter_commit"));
		//监听
		modifyPwdButton.setOnClickListener(this);
		// Every button uses this instance as its listener, so one onClick in the subclass tells
		// them apart by view id.
		findPwdButton.setOnClickListener(this);
		bandEmailButton.setOnClickListener(this);
		bandPhoneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
}
