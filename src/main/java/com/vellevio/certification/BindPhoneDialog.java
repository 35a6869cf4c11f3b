/*
 * Runs a phone-binding dialog in two server round trips. A tap on the get-code view posts the
 * phone number to ask for an SMS code, and a tap on the bind button posts the phone number
 * together with the entered code. The constructor stores the context statically, and the views are
 * static fields, so GetCodeCallback and BindPhoneCallback read both directly. GetCodeCallback
 * starts the countdown timer held here, and both the bind request and onStop stop it.
 */
package com.vellevio.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.SecondUi.fragment.IdCertificationHelper;
import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.widget.ColorButton;

import java.util.HashMap;

public final class BindPhoneDialog extends Dialog implements View.OnClickListener  {
	public static BindPhoneDialog instance;
	
    /**
     * Written by the constructor, so a later BindPhoneDialog replaces it for every reader, the
     * callbacks included.
     */
    static Context context;
	public static EditText phoneInput;
	public static TextView switchModeView;
	public static ColorButton cancelButton;
	public static ColorButton bindButton;
	public static TextView getCodeView;
	public static EditText codeInput;
	public static ImageView closeView;
	/**
	 * Set by GetCodeCallback after a successful code request and null until then, which is why
	 * both uses check it.
	 */
	SmsCountDownTimer countDownTimer = null;

	@Override
	public void onClick(View v) 
	{
		// Views are matched by resource id names looked up at click time, so the layout must carry
		// ids with exactly these names.
		if(v.getId() == ResourceUtil.getId(context,"tv_get_code"))
		{
			String phone = phoneInput.getEditableText().toString();
			if(phone == null || phone.equals("")){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_phone")));
				return;
			}
			// Only the length is checked: a 10-character entry is rejected, while any 11
			// characters pass.
			if(phone.length() != 11){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_input_right_pwd_tip")));
				return;
			}
			// For the code request the phone goes in the second array, the third array is null and
			// the flag is true. The bind request below differs by putting the pin in the third
			// array and passing false.
			String gkey = ParamsUtil.getRegisterAndLoginParams(new String[]{
					AppConfig.appId,
					AppConfig.channelId,
					AppConfig.token
			},
			new String[]{
					phone
			},null,true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("param", Utils.getBase64(gkey));
			// The request is asynchronous; GetCodeCallback disables the get-code view and starts
			// the 60-second countdown only when the server returns code 0.
			HttpUtil.doPostAsync(
					1,
					"/userExt/bind_phone_pin",
					params,
					new GetCodeCallback(this,(Activity)context,context.getString(ResourceUtil.getStringId(context, "vellevio_get_phone_code"))));
		}else if(v.getId() == ResourceUtil.getId(context,"tv_switch_mode"))
		{
			dismiss();
			new IdCertificationHelper(context).Create().show();
		}else if(v.getId() == ResourceUtil.getId(context,"bt_uncer"))
		{
			dismiss();
		}else if(v.getId() == ResourceUtil.getId(context,"bt_cer"))
		{
			String phone = phoneInput.getEditableText().toString();
			String pinCode = codeInput.getEditableText().toString();
			if(phone == null || phone.equals("")){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_phone")));
				return;
			}
			if(phone.length() != 11){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_input_right_pwd_tip")));
				return;
			}
			if(pinCode == null || pinCode.equals("")){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_band_need_code")));
				return;
			}
			// onFinish runs first so the get-code view is re-enabled and its label restored at
			// once, and cancel then stops further ticks. Calling cancel alone would leave the view
			// disabled and showing the last count.
			if(countDownTimer != null){
				countDownTimer.onFinish();
				countDownTimer.cancel();
			}
			String gkey = ParamsUtil.getRegisterAndLoginParams(new String[]{
					AppConfig.appId,
					AppConfig.channelId,
					AppConfig.token
			},
			new String[]{
					phone
			},new String[]{
					pinCode
			},false);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("param", Utils.getBase64(gkey));
			HttpUtil.doPostAsync(
					1,
					"/userExt/act_bind_phone",
					params,
					new BindPhoneCallback(this,(Activity)context,context.getString(ResourceUtil.getStringId(context, "vellevio_band_phone_ing"))));
		}else if(v.getId() == ResourceUtil.getId(context,"iv_close"))
		{
			dismiss();  
		}
	}
	
	public BindPhoneDialog(Context context, int theme) {
		super(context, theme);
		BindPhoneDialog.context = context;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// the dialog is closed: its countdown stops with it
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
	}
	/**
	 * Drives the get-code label while a code request cools down: each tick writes the whole
	 * seconds left, and the end puts the view back into its usable state.
	 */
	final class SmsCountDownTimer extends CountDownTimer {
		 
	      /**
	      * param millisInFuture    The number of millis in the future from the call
	      * to {@link #start()} until the countdown is done and {@link #onFinish()}
	      * is called.
	      * param countDownInterval The interval along the way to receive
	      * {@link #onTick(long)} callbacks.
	      */
	      public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
	           super(millisInFuture, countDownInterval);
	      }
	 
	      /**
	      * Callback fired on regular interval.
	      * param millisUntilFinished The amount of time until finished.
	      */
	      @Override
	      public void onTick(long millisUntilFinished) {
	    	  // Integer division floors the value, so 59400 ms left shows "59s".
	    	  getCodeView.setText((millisUntilFinished / 1000)+"s");
	      }
	 
	      /**
	      * Callback fired when the time is up.
	      */
	      @Override
	      public void onFinish() {
	           getCodeView.setEnabled(true);
	           getCodeView.setText(context.getString(ResourceUtil.getStringId(context, "vellevio_get_code")));
	      }
	}
}
