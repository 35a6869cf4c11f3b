/*
 * Base for user-center screens that live inside a LoginDialog. onShow replaces the dialog content
 * with the given layout, finds the back view, four tab buttons and the commit button by resource
 * name, and registers this object as their click listener, so subclasses handle every click in
 * their own onClick. Subclasses call super.onShow before using these fields and supply
 * onButtonClick as the commit action.
 */
package com.vellevio.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellevio.login.LoginDialog;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

/**
 * 个人中心基类
 * 
 */
public abstract class UserCenterBaseDialog implements View.OnClickListener {
	public LoginDialog dialog;
	public Context context;
	private TextView titleBackView;
	public Button modifyPwdButton;
	private ColorButton commitButton;
	public Button findPwdButton;
	public Button bandEmailButton;
	public Button bandPhoneButton;

	/**
	 * The layout must contain every id looked up here; a missing one leaves a null field, and
	 * setOnClickListener then throws.
	 */
	public void onShow(LoginDialog dialog,int id) {
		this.dialog = dialog;
		this.dialog.setContentView(id);
		// Taken from the dialog, so context stays null until onShow has run.
		context=dialog.context;
		titleBackView = (TextView) this.dialog.findViewById(ResourceUtil.getId(context,"usercener_back"));
		
		modifyPwdButton=(Button) this.dialog.findViewById(ResourceUtil.getId(context,"modify_pwd"));
		findPwdButton=(Button) this.dialog.findViewById(ResourceUtil.getId(context,"find_pwd"));
		bandEmailButton=(Button) this.dialog.findViewById(ResourceUtil.getId(context,"band_email"));
		bandPhoneButton=(Button) this.dialog.findViewById(ResourceUtil.getId(context,"band_phone"));
		commitButton=(ColorButton) this.dialog.findViewById(ResourceUtil.getId(context,"usercenter_commit"));
		
		this.modifyPwdButton.setOnClickListener(this);
		this.findPwdButton.setOnClickListener(this);
		this.bandEmailButton.setOnClickListener(this);
		this.bandPhoneButton.setOnClickListener(this);
		this.titleBackView.setOnClickListener(this);//返回键
		this.commitButton.setOnClickListener(this);
	}
	
	/**
	 * Commit action; ModifyPwdDialog runs it when usercenter_commit is clicked.
	 */
	public abstract void onButtonClick();

}
