/*
 * Drives the bind-phone page inside the shared login dialog. onShow looks up the fields, fills the
 * account from stored preferences and starts watching the SMS provider, whose observer reports
 * through SmsHandler into codeEdit. Tapping get_code validates account, password and phone, then
 * posts user/phone_bind2 with GetPhoneCodeCallback, which starts CodeCountDownTimer. Tapping
 * usercenter_commit runs onButtonClick, which validates all four fields, stops the timer and posts
 * user/phone_bind_verify with BindPhoneCallback. onShow must run before any click, because it
 * assigns every view field.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.login.LoginDialog;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.SmsObserver;
import com.sylavel.util.Utils;

import java.util.HashMap;

/**
 * @category 绑定手机对话框
 *
 */
public final class BindPhoneDialog extends UserCenterDialog {
	/**
	 * Set by GetPhoneCodeCallback on a status-0 reply and cleared by SmsHandler after one fill, so
	 * only the first code that arrives after each request is copied into codeEdit.
	 */
	boolean isCanSendMsn = false;
	
	TextView getCodeButton;
	EditText codeEdit;
	private EditText accountEdit, pwdEdit, phoneEdit;
	
	CodeCountDownTimer codeTimer;
	
	/**
	 * Registered in onShow only when codeEdit exists, and unregistered by onClick on any click
	 * other than get_code or usercenter_commit.
	 */
	private SmsObserver observer;
    /**
     * @category 新信息通知
     */
    private Handler mHandler = new SmsHandler(this);
	
    @Override
	public final void onButtonClick() {
		// Fields are checked in the order account, password, phone, code. Only the first empty one
		// is toasted, and nothing is sent.
		String account = accountEdit.getEditableText().toString();
		String pwd     = pwdEdit.getEditableText().toString();
		String phone   = phoneEdit.getEditableText().toString();
		String smsCode = codeEdit.getEditableText().toString();
		// 判断各字段是否为空
		if (account == null || account.equals(""))
		    com.sylavel.util.ToastUtil.show(context, context.getString(com.sylavel.util.ResourceUtil.getStringId(context, "sylavel_band_need_account")));
		else if (pwd == null || pwd.equals(""))
		    com.sylavel.util.ToastUtil.show(context, context.getString(com.sylavel.util.ResourceUtil.getStringId(context, "sylavel_band_need_pwd")));
		else if (phone == null || phone.equals(""))
		    com.sylavel.util.ToastUtil.show(context, context.getString(com.sylavel.util.ResourceUtil.getStringId(context, "sylavel_band_need_phone")));
		else if (smsCode == null || smsCode.equals(""))
		    com.sylavel.util.ToastUtil.show(context, context.getString(com.sylavel.util.ResourceUtil.getStringId(context, "sylavel_band_need_code")));
		else
		{
			// Calling onFinish directly restores the get-code button's label and enabled state,
			// and cancel then stops further ticks, so a new code can be requested after
			// submitting.
			if (codeTimer != null) {
				codeTimer.onFinish();
				codeTimer.cancel();
			}
			
			// The payload values are account, phone and SMS code, in that order, with null key and
			// extra arrays and the final flag true. The result is Base64-encoded under the single
			// form key param.
			String param = com.sylavel.util.LoginParamsBuilder.getRegisterAndLoginParams(
					null,
					new String[]{account, phone, smsCode},
					null, true);
			
			HashMap<String, String> parameter = new HashMap<String, String>();
			parameter.put("param", Utils.getBase64(param));
			// The cast throws ClassCastException if context is not an Activity.
			com.sylavel.util.HttpClient.doPostAsync(1, "user/phone_bind_verify", parameter, 
					new BindPhoneCallback(this, (Activity)context, 
							context.getString(ResourceUtil.getStringId(context, "sylavel_band_phone_ing"))));
		}
	
	}

	@Override
	public final void onShow(LoginDialog loginDialog, int rid) {
		// bandPhoneButton stays disabled while this page shows. The modify_pwd, find_pwd and
		// band_email branches of onClick re-enable it before switching away.
		super.onShow(loginDialog, rid);
		
		// 设置 绑定手机的按钮为不可被点击
		bandPhoneButton.setEnabled(false);

		// 获取对话框控件
		accountEdit = (EditText) loginDialog.findViewById(com.sylavel.util.ResourceUtil.getId(context, "usercenter_account_edit"));
		// The password and phone fields reuse the old_pwd_edit and new_pwd_edit ids, so the
		// bind-phone layout must define views with those ids.
		pwdEdit     = (EditText) loginDialog.findViewById(com.sylavel.util.ResourceUtil.getId(context, "old_pwd_edit"));
		phoneEdit   = (EditText) loginDialog.findViewById(com.sylavel.util.ResourceUtil.getId(context, "new_pwd_edit"));
		codeEdit    = (EditText) loginDialog.findViewById(com.sylavel.util.ResourceUtil.getId(context, "code_edit"));
        getCodeButton = (TextView) loginDialog.findViewById(com.sylavel.util.ResourceUtil.getId(context, "get_code"));
        getCodeButton.setOnClickListener(this);
        
        if (codeEdit != null)
        {
            this.observer = new SmsObserver(context, mHandler);
            Uri smsUri = Uri.parse("content://sms");
            context.getContentResolver().registerContentObserver(smsUri, true, observer);
        }
        // 从本地获取并设置用户名
        String username = com.sylavel.util.Utils.getSharedPreferences(context, "vellevio", "username");
        if (username != null && !username.equals("")) {
        	accountEdit.setText(username);
		}
	}

	@Override
	public final void onClick(View view) {
		// band_phone also unregisters this observer; the new BindPhoneDialog it shows then
		// registers its own.
		int viewId = view.getId();
		// 离开本页时停止监听短信
		if (observer != null && viewId != com.sylavel.util.ResourceUtil.getId(context, "get_code")
				&& viewId != com.sylavel.util.ResourceUtil.getId(context, "usercenter_commit")) {
			context.getContentResolver().unregisterContentObserver(observer);
		}
		// 点击修改密码按钮
        if (viewId == com.sylavel.util.ResourceUtil.getId(context, "modify_pwd"))
        {
        	bandPhoneButton.setEnabled(true);
        	new ModifyPwdDialog().onShow(loginDialog, com.sylavel.util.ResourceUtil.getLayoutId(context, "sylavel_user_center_modify_pwd_dialog"));
        }
        // 点击找回密码按钮
        else if (viewId == com.sylavel.util.ResourceUtil.getId(context, "find_pwd"))
        {
        	bandPhoneButton.setEnabled(true);
        	new FindPwdDialog().onShow(loginDialog, com.sylavel.util.ResourceUtil.getLayoutId(context, "sylavel_user_center_find_pwd_dialog"));
        }
        // 点击返回按钮
        else if (viewId == com.sylavel.util.ResourceUtil.getId(context, "usercener_back"))
        {
        	// Back opens the package-local com.sylavel.usercenter.LoginDialog, not the
        	// com.sylavel.login.LoginDialog held in loginDialog, and leaves bandPhoneButton
        	// disabled.
        	new com.sylavel.usercenter.LoginDialog(loginDialog, com.sylavel.util.ResourceUtil.getLayoutId(context, "sylavel_login_dialog"));
        }
        // 点击绑定邮箱按钮
        else if (viewId == com.sylavel.util.ResourceUtil.getId(context, "band_email"))
        {
        	bandPhoneButton.setEnabled(true);
        	
        	com.sylavel.dialog.LogoHelper.isShowEmail(loginDialog, context);
        }
        // 点击绑定手机按钮
        else if (viewId == com.sylavel.util.ResourceUtil.getId(context, "band_phone"))
        {
        	// A fresh instance is shown even from this page, so its onShow re-reads the views and
        	// holds its own observer and timer fields.
        	new BindPhoneDialog().onShow(loginDialog, com.sylavel.util.ResourceUtil.getLayoutId(context, "sylavel_user_center_band_phone_dialog"));
        }
        // 绑定手机 - 确认按钮
        else if (viewId == com.sylavel.util.ResourceUtil.getId(context, "usercenter_commit"))
        {
			onButtonClick();

        }
        // 点击获取验证码
        else if (viewId == com.sylavel.util.ResourceUtil.getId(context, "get_code"))
        {
			// Unlike submit, this branch sends the password and needs no SMS code.
			String account = accountEdit.getEditableText().toString();
			String pwd     = pwdEdit.getEditableText().toString();
			String phone   = phoneEdit.getEditableText().toString();
			
			if (account == null || account.equals(""))
			    com.sylavel.util.ToastUtil.show(context, context.getString(com.sylavel.util.ResourceUtil.getStringId(context, "sylavel_band_need_account")));
			else if (pwd == null || pwd.equals(""))
			    com.sylavel.util.ToastUtil.show(context, context.getString(com.sylavel.util.ResourceUtil.getStringId(context, "sylavel_band_need_pwd")));
			else if (phone == null || phone.equals(""))
			    com.sylavel.util.ToastUtil.show(context, context.getString(com.sylavel.util.ResourceUtil.getStringId(context, "sylavel_band_need_phone")));
			else
			{				
				// The key array holds GameConfig.codeParam and codeExtraParam, and the values are
				// account, password and phone in order. The result is Base64-encoded under param
				// and posted to user/phone_bind2.
				String param = com.sylavel.util.LoginParamsBuilder.getRegisterAndLoginParams(new String[]{com.sylavel.util.GameConfig.codeParam, com.sylavel.util.GameConfig.codeExtraParam}, 
						new String[]{account, pwd, phone}, null,	true);
				
				HashMap<String, String> parameter = new HashMap<String, String>();
				parameter.put("param", Utils.getBase64(param));

				com.sylavel.util.HttpClient.doPostAsync(1, "user/phone_bind2", parameter, 
						new GetPhoneCodeCallback(this, (Activity)context, 
								context.getString(ResourceUtil.getStringId(context, "sylavel_get_phone_code"))));
			}
        }
	}
	
	/**
	 * @category 验证码倒计时，在按钮上显示剩余秒数
	 *
	 */
    final class CodeCountDownTimer extends CountDownTimer {
        private BindPhoneDialog owner;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            owner = BindPhoneDialog.this;
        }
        
        /**
         * Integer division truncates, so 59500 ms left shows 59s.
         */
        public final void onTick(long millisUntilFinished) {
            owner.getCodeButton.setText(millisUntilFinished / 1000 + "s");
        }
        
        /**
         * onButtonClick also calls this directly before cancel, so it must not assume the
         * countdown has ended.
         */
        public final void onFinish() {
            owner.getCodeButton.setEnabled(true);
            owner.getCodeButton.setText(owner.context.getString(com.sylavel.util.ResourceUtil.getStringId(owner.context, "sylavel_get_code")));
        }
    }
}
