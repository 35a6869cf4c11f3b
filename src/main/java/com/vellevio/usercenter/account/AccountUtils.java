/*
 * Static entry points for account maintenance screens: changing a password, recovering one by mail
 * or phone, binding an email, requesting a phone verification code and confirming a phone binding.
 * Each method reads the text of the given EditText fields, stops with a toast at the first failed
 * check, builds a parameter string through ParamsUtil, Base64-encodes it under the single form key
 * "param" and posts it asynchronously to a /user/ endpoint. A matching callback class in this
 * package handles the response, shows the result toast and forwards a code to the caller's
 * RequestResultListener. The context passed in must be an Activity, because each method casts it
 * when building the callback.
 */
package com.vellevio.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.vellevio.log.LogUtil;
import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;

/**
 * Holds no fields; every method is static and gets the listener and widgets from the caller.
 */
public final class AccountUtils {
	
	/**
	 * 修改密码
	 * @param listener 回调接口
	 * @param context 上下文
	 * @param etAccount 用户名输入框
	 * @param etOldPwd 旧密码输入框
	 * @param etNewPwd 新密码输入框
	 * @param etConfirmPwd 确认密码输入框
	 */
	public static void modifyPwd(RequestResultListener listener,Context context,
			EditText etAccount,EditText etOldPwd,EditText etNewPwd,EditText etConfirmPwd) {
		// Text is read from all four fields first; the checks below then run in a fixed order and
		// stop at the first failure, so the user sees one message at a time.
		String newPwd = etNewPwd.getEditableText().toString();
		String confirmPwd = etConfirmPwd.getEditableText().toString();
		String account = etAccount.getEditableText().toString();
		String oldPwd = etOldPwd.getEditableText().toString();
		if(null==account||account.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_account")));
			return;
		}
		// The length rule runs before the emptiness checks, so an empty new password (length 0)
		// gets the length message rather than the new-password-empty one; "abc" (3) and a
		// 16-character string fail, while "abcdef" (6) and a 15-character string pass.
		if(newPwd.length()<6||newPwd.length()>15){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_regist_pwd_error")));
			return;
		}
		if(null==oldPwd||oldPwd.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_old_null")));
			return;
		}
		if(null==newPwd||newPwd.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_new_null")));
			return;
		}
		if(null==confirmPwd||confirmPwd.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_confirm_null")));
			return;
		}
		// The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not match.
		if(!confirmPwd.equals(newPwd)){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_confirm_err")));
			return;
		}
		// No app id and key array is passed; the credentials go in the order account, old
		// password, new password.
		String param = ParamsUtil.getRegisterAndLoginParams(null,new String[]{account,oldPwd,newPwd}, null,true);
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("param", Utils.getBase64(param));
		// newPwd and account are also given to the callback so it can update the locally stored
		// password once the server reports success.
		HttpUtil.doPostAsync(1, "/user/pwd_change", args, new ModifyPwdCallback((Activity) context,
				context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_ing")), context,newPwd,account,listener));
	}
	
	/**
	 * 找回密码
	 * @param listener 回调接口
	 * @param context 上下文
	 * @param etAccount 用户名输入框
	 * @param etContact 验证信息输入框(手机号或邮箱)
	 */
	public static void findpwd(RequestResultListener listener,Context context,EditText etAccount,EditText etContact){
		String account = etAccount.getEditableText().toString();
		String contact = etContact.getEditableText().toString();
		if(null==account||account.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_account")));
			return;
		}
		if (null==contact||contact.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_input_mailorphone")));
			return;
		}
		//直接请求找回密码的接口，成功或者失败都要有相应的提示
        String paramkey;
        // Any contact containing an @ anywhere counts as an email, e.g. "a@b" gives "mail" and
        // "12345" gives "phone"; no further format check is made here, and the same key is passed
        // to FindPwdCallback so its success toast names the matching channel.
        if (contact.contains("@")) {
        	//邮箱找回密码
        	paramkey = "mail";
        }else {
        	//手机找回密码
        	paramkey = "phone";
        }
        // App id and key go in the first array, account and contact in the second, and the chosen
        // key in the third.
        String param = ParamsUtil.getRegisterAndLoginParams(
        		new String[]{AppConfig.appId,AppConfig.appKey}, new String[]{account,contact}, new String[]{paramkey},false);
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("param", Utils.getBase64(param));
		HttpUtil.doPostAsync(1, "/user/pwd_getback2",
				args, new FindPwdCallback((Activity) context,
						context.getString(ResourceUtil.getStringId(context, "vellevio_find_pwd_ing")),
						paramkey, context,listener));
	}
	
	/**
	 * 绑定邮箱
	 * @param listener 回调接口
	 * @param context 上下文
	 * @param etAccount 用户名输入框
	 * @param etEmail 邮箱输入框
	 * @param etPwd 密码输入框
	 */
	public static void bandEmail(RequestResultListener listener,Context context,
			EditText etAccount, EditText etEmail, EditText etPwd) {
        final String account = etAccount.getEditableText().toString();
        String email = etEmail.getEditableText().toString();
        String pwd = etPwd.getEditableText().toString();
        // Only the email and password fields are checked here, and either one being empty shows
        // the same shared message.
        if(email.equals("")||pwd.equals("")){
        	ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_account_pwd_email_null")));
        	return;
        }
		// Account, email and password are sent in that order, with no app id and key, unlike
		// findpwd and bandPhoneGetCode.
		String param = ParamsUtil.getRegisterAndLoginParams(null, new String[]{account,email,pwd}, null, false);
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("param", Utils.getBase64(param));
		HttpUtil.doPostAsync(1, "/user/mail_bind", args,
				new BandEmailCallback((Activity) context,
						context.getString(ResourceUtil.getStringId(context, "vellevio_band_email_ing")),context,listener));
	}
	
	/**
	 * 绑定手机获取验证码
	 * @param listener 回调接口
	 * @param context 上下文
	 * @param etAccount 用户名输入框
	 * @param etPwd 密码输入框
	 * @param etPhone 电话输入框
	 * @param btnCode 获取验证码按钮
	 */
	public static void bandPhoneGetCode(RequestResultListener listener,Context context,
			EditText etAccount,EditText etPwd,EditText etPhone,Button btnCode) {
		String account = etAccount.getEditableText().toString();
		String pwd = etPwd.getEditableText().toString();
		String phone = etPhone.getEditableText().toString();
	    // Account, password and phone are checked in that order; the first empty one stops the
	    // request.
	    if(null==account||account.equals("")){
	    	ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_account")));
	    	return;
	    }
	    if(null==pwd||pwd.equals("")){
	    	ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_pwd")));
	    	return;
	    }
    	if(null==phone||phone.equals("")){
    		ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_phone")));
    		return;
    	}
    	// App id and key are included here, and account, password and phone are sent together.
    	String param = ParamsUtil.getRegisterAndLoginParams(new String[]{AppConfig.appId,AppConfig.appKey}, new String[]{account,pwd,phone}, null, true);
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("param", Utils.getBase64(param));
		// btnCode is handed to the callback so the countdown can run on that same button once the
		// server accepts the request.
		HttpUtil.doPostAsync(1, "/user/phone_bind2", args, new BandPhoneCodeCallback((Activity) context, 
				context.getString(ResourceUtil.getStringId(context, "vellevio_get_phone_code")), context, listener, btnCode));
	}
	
	
	/**
	 * 绑定手机号码
	 * @param listener 回调结果
	 * @param context 上下文
	 * @param etAccount 用户名输入框
	 * @param etPwd 密码输入框
	 * @param etPhone 电话输入框
	 * @param etCode 验证码输入框
	 */
	public static void bandPhone(RequestResultListener listener,
			Context context, EditText etAccount, EditText etPwd,
			EditText etPhone, EditText etCode) {
		 String account = etAccount.getEditableText().toString();
		 String pwd = etPwd.getEditableText().toString();
		 String phone = etPhone.getEditableText().toString();
		 String code = etCode.getEditableText().toString();
		 // Account, password, phone and code are checked in that order; the first empty field
		 // stops the request with its own message.
		 if(null==account||account.equals("")){
			 ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_account")));
			 return;
		 }
		 if(null==pwd||pwd.equals("")){
			 ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_pwd")));
			 return;
		 }
		 if(null==phone||phone.equals("")){
			 ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_phone")));
			 return;
		 }
		 if (null==code||code.equals("")) {
			 ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_code")));
			 return;
		 }
		 // Although the password is read and checked above, only account, phone and code are
		 // placed in the parameter array here.
		 String param = ParamsUtil.getRegisterAndLoginParams(null,new String[]{account,phone,code},null, true);
		 HashMap<String, String> args = new HashMap<String, String>();
		 args.put("param", Utils.getBase64(param));
         LogUtil.i(" param ----"+Utils.getBase64(param));
		 // Posts to the verify endpoint; BandPhoneCallback reports the server code to the listener
		 // unchanged.
		 HttpUtil.doPostAsync(1, "/user/phone_bind_verify", args, new BandPhoneCallback(
						(Activity) context, context.getString(ResourceUtil.getStringId(context, "vellevio_band_phone")),
						context,listener));
	}

}
