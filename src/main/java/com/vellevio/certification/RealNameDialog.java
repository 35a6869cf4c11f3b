/*
 * Runs the real-name certification dialog. It checks that a name and an ID number were entered,
 * posts them with the app, channel and token values to the real-name endpoint, and leaves the
 * reply to RealNameCallback. The switch-mode view swaps to phone certification, while close and
 * cancel only dismiss. As in the phone dialog, the constructor keeps the context statically and
 * the views are static fields that the callback reads.
 */
package com.vellevio.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.SecondUi.fragment.PhoneCertificationHelper;
import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.widget.ColorButton;

import java.util.HashMap;

public final class RealNameDialog extends Dialog implements View.OnClickListener {
	public static RealNameDialog instance;
	
    static Context context;
    public static EditText idInput;
    /**
     * Filters typing so that only CJK characters reach the name.
     */
    public static LimitEditText nameInput;
    public static TextView switchModeView;
    public static ColorButton cancelButton;
    public static ColorButton certifyButton;
    public static ImageView closeView;

	@Override
	public void onClick(View v) 
	{
		if(v.getId() == ResourceUtil.getId(context,"iv_close"))
		{
			dismiss();  
		}else if(v.getId() == ResourceUtil.getId(context,"et_id_input"))
		{
		}else if(v.getId() == ResourceUtil.getId(context,"tv_switch_mode"))
		{
			// Dismissed first so the two certification dialogs are never shown together.
			dismiss();
			new PhoneCertificationHelper(context).Create().show();
		}else if(v.getId() == ResourceUtil.getId(context,"bt_uncer"))
		{
			dismiss();
		}else if(v.getId() == ResourceUtil.getId(context,"bt_cer"))
		{
			String realName = nameInput.getEditableText().toString();
			String realID = idInput.getEditableText().toString();
			// Only emptiness is checked; neither field gets a length or format check here.
			if(realName == null || realName.equals("")){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_input_realname")));
				return;
			}
			if(realID == null || realID.equals("")){
				ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "vellevio_id_certification_fail_tip")));
				return;
			}
			// Name and ID go in the first array after the app values. The second array is empty,
			// the third null and the flag true, as for the SMS code request.
			String gkey = ParamsUtil.getRegisterAndLoginParams(new String[]{
					AppConfig.appId,
					AppConfig.channelId,
					AppConfig.token,
					realName,
					realID
			},
			new String[]{
					
			},null,true);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("param", Utils.getBase64(gkey));
			HttpUtil.doPostAsync(
					1,
					"/userExt/act_realname",
					params,
					new RealNameCallback(this,(Activity)context,context.getString(ResourceUtil.getStringId(context, "vellevio_id_certification_ing"))));
		}
	}

	public RealNameDialog(Context context, int theme) {
		super(context, theme);
		RealNameDialog.context = context;
	}
}
