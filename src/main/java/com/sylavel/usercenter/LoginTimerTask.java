/*
 * Runs once on a QuickLoginDialog's Timer thread. It closes the floating dialog, installs a new
 * LoginPresenter as the SDK login handler and logs in as loginType "1" with the saved name and
 * password.
 */
package com.sylavel.usercenter;

import android.os.Looper;

import com.sylavel.login.LoginPresenter;
import com.sylavel.sdk.SDKEntry;

import java.util.HashMap;
import java.util.TimerTask;

final class LoginTimerTask extends TimerTask {
	private QuickLoginDialog dialog;

	LoginTimerTask(QuickLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {  
		// The Timer thread has no looper of its own, so one is prepared here before the login call
		// runs on this thread.
		Looper.prepare();
		this.dialog.dialog.dismiss();  //关闭登录界面
		this.dialog.loginHelper = new LoginPresenter();
		SDKEntry.getSdkInstance().loginHandler = this.dialog.loginHelper;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uname", this.dialog.name);
		params.put("pwd", this.dialog.password);		
		params.put("loginType", "1");
		params.put("loginDialog", this.dialog.loginDialog);

		this.dialog.loginHelper.login(params, this.dialog.context,
				this.dialog.loginDialog.callback);
		Looper.myLooper().quitSafely(); //处理完已发到本线程的消息后结束循环
		Looper.loop();
		this.dialog.timer.cancel(); //唯一的任务已执行，结束定时线程
	}
}
