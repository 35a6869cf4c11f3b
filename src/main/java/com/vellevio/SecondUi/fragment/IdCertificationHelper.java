/*
 * Maps an id to a new login or user-center fragment, and builds the real-name dialog.
 * getInstanceById accepts both the view ids of the rl_1 to rl_4 entries and the layout ids of
 * whole pages, since callers pass either kind, and it creates a fresh fragment on each call.
 * Create inflates the dialog, stores it and its views in static fields of RealNameDialog, and
 * routes all their clicks to the dialog. dialogDismiss closes whatever instance those static
 * fields hold.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.common.DialogHelper;
import com.vellevio.certification.LimitEditText;
import com.vellevio.certification.RealNameDialog;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

public class IdCertificationHelper {
	
	/**
	 * Needed by Create; the no-argument constructor leaves it null, so Create works only after the
	 * context constructor.
	 */
	public Context context;

	public IdCertificationHelper() {
	}

	public IdCertificationHelper(Context context) {
		this.context = context;
	}

	/**
	 * 返回一个界面
	 * 
	 * @param id
	 */

	public static Fragment getInstanceById(Activity act, int id) {

		// Stays null when id matches none of the branches, and that null is what gets returned.
		LoginBaseFragment fragment = null;
		if (id == ResourceUtil.getId(act, "rl_1")) {
			fragment = new ModifyPwdFragment();
		} else if (id == ResourceUtil.getId(act,"rl_2")) {
			fragment = new  FindPwdFragment();
		} else if (id == ResourceUtil.getId(act, "rl_3")) {
			fragment = new BindEmailFragment();
		}else if (id == ResourceUtil.getId(act, "rl_4")) {
				fragment = new BindPhoneFragment();
		} 
		else if (id == ResourceUtil.getLayoutId(act, "vellevio_login_fragment_register")) {
				fragment = new RegisterFragment();
		}else if (id == ResourceUtil.getLayoutId(act, "vellevio_login_ui_second")) {
			fragment = new  LoginFragment();
		}else if (id == ResourceUtil.getLayoutId(act, "vellevio_login_fragment_register_phone")) {
			fragment = new  PhoneRegisterFragment();
		}else if (id == ResourceUtil.getLayoutId(act, "vellevio_login_fragment_kf")) {
			fragment = new  CustomerServiceFragment();
		}else if (id == ResourceUtil.getLayoutId(act, "vellevio_login_fragment_register_item")) {
			fragment = new  RegisterAgreementFragment();
		}else if (id == ResourceUtil.getLayoutId(act, "vellevio_login_fragment_set_pwd")) {
			fragment = new  SetPasswordFragment();
		}else if (id == ResourceUtil.getLayoutId(act, "vellevio_lb_content_dialog")) {
			fragment = new  ContentDialogFragment();
		}
		return fragment;
	}

	public RealNameDialog Create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = null;
		// The new dialog replaces RealNameDialog.instance, so a later Create overwrites the dialog
		// that dialogDismiss would close.
		RealNameDialog.instance = new RealNameDialog(context, ResourceUtil.getStyleId(context, "vellevio_dialog")); 
		layout = inflater.inflate(ResourceUtil.getLayoutId(context, "vellevio_id_certification_dialog"), null);
		RealNameDialog.instance.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		DialogHelper.isShowLogo(RealNameDialog.instance, context);
		RealNameDialog.nameInput = (LimitEditText) RealNameDialog.instance.findViewById(ResourceUtil.getId(context, "et_name_input"));
		RealNameDialog.idInput = (EditText) RealNameDialog.instance.findViewById(ResourceUtil.getId(context, "et_id_input"));
		RealNameDialog.switchModeView = (TextView) RealNameDialog.instance.findViewById(ResourceUtil.getId(context,"tv_switch_mode"));
		RealNameDialog.certifyButton = (ColorButton) RealNameDialog.instance.findViewById(ResourceUtil.getId(context, "bt_uncer"));
		RealNameDialog.cancelButton = (ColorButton) RealNameDialog.instance.findViewById(ResourceUtil.getId(context,"bt_cer"));
		RealNameDialog.closeView = (ImageView) RealNameDialog.instance.findViewById(ResourceUtil.getId(context, "iv_close"));
		// Underlines the switch-mode text; setFlags replaces all paint flags, which is why
		// anti-aliasing is included in the same mask.
		RealNameDialog.switchModeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		RealNameDialog.switchModeView.getPaint().setAntiAlias(true);//抗锯齿
		// All four views share the dialog as their click listener, so the dialog has to tell them
		// apart by view.
		RealNameDialog.certifyButton.setOnClickListener(RealNameDialog.instance);
		RealNameDialog.cancelButton.setOnClickListener(RealNameDialog.instance);
		RealNameDialog.switchModeView.setOnClickListener(RealNameDialog.instance);
		RealNameDialog.closeView.setOnClickListener(RealNameDialog.instance);
		return RealNameDialog.instance;
	}

	/**
	 * Dismisses the static instance, which is the dialog from the most recent Create of this or
	 * any other IdCertificationHelper.
	 */
	public void dialogDismiss() {
		RealNameDialog.instance.dismiss();

	}

}
