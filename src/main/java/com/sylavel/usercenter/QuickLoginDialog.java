/*
 * Auto-login popup. It reads the saved username and password from the "vellevio" preferences,
 * shows the name in a small floating dialog and schedules LoginTimerTask 1500 ms later on its own
 * Timer; that task reads these package-private fields. Tapping switch-user cancels the timer and
 * opens the regular login view instead. While cancelable is true, BackKeyListener swallows the
 * back key.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylavel.login.LoginDialog;
import com.sylavel.login.LoginHandler;
import com.sylavel.util.ResourceUtil;

import java.util.Timer;

public final class QuickLoginDialog implements View.OnClickListener {
	Context context;
	LoginDialog loginDialog;
	Dialog dialog;
	String name;
	String password;
	LoginHandler loginHelper;
	/**
	 * Read by BackKeyListener; it is set true once the saved credentials are read and false again
	 * on switch-user.
	 */
	boolean cancelable = false;
	private TextView loggingInTipText;
	Timer timer;
	private TextView switchUserText;
	private DialogInterface.OnKeyListener keyListener = new BackKeyListener(
			this);

	public QuickLoginDialog(LoginDialog loginDialog, int rec) {
		this.context = loginDialog.context;
		this.loginDialog = loginDialog;
		this.dialog = new Dialog(context, ResourceUtil.getStyleId(context,
				"quick_login_dialog"));
		this.dialog.setContentView(rec);
		Window window = this.dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		//设置浮窗定位
		window.setGravity(Gravity.CENTER_HORIZONTAL); //居中显示
		params.width = WindowManager.LayoutParams.WRAP_CONTENT; //窗口的宽度
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;//窗口的高度
		// For example, a 1920-pixel-tall display gives 0.3 × 1920 = 576, so y becomes -576.
		int h = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		params.y = -((int)(h*0.3));//窗口Y轴的位置
		//设置窗体尺寸
		window.setAttributes(params);  //设定尺寸和定位
		//取出账号密码
		SharedPreferences sp = context.getSharedPreferences("vellevio", Context.MODE_PRIVATE);
		// Empty strings come back when nothing was saved, and the scheduled login still runs with
		// them.
		this.name = sp.getString("username", "");
		this.password = sp.getString("password", "");
		this.cancelable = true;
		this.switchUserText = (TextView) this.dialog
				.findViewById(ResourceUtil.getId(context, "tv_swtich_user"));
		this.switchUserText.setOnClickListener(this);
		this.loggingInTipText = ((TextView) this.dialog.findViewById(ResourceUtil
						.getId(context, "tv_account_logining_tip")));
		this.loggingInTipText.setText(this.name);
		this.dialog.show();

		this.dialog.setOnKeyListener(this.keyListener);

		this.timer = new Timer();
		//1500毫秒后开始执行登录请求
		this.timer.schedule(new LoginTimerTask(this), 1500L); 
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(context, "tv_swtich_user")) {
			// Cancelling first keeps a pending task from running, but Timer.cancel does not stop a
			// task that is already executing.
			this.timer.cancel(); //取消定时任务
			this.cancelable = false;
			this.dialog.dismiss(); //关闭浮窗
			new com.sylavel.usercenter.LoginDialog(loginDialog, ResourceUtil.getLayoutId(context,
					"sylavel_login_dialog")); //打开常规登录界面
			loginDialog.show();
		}
	}
}
