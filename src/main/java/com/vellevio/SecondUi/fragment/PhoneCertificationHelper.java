/*
 * Switches the page shown in the fl_usercenter container and builds the bind-phone dialog. Both
 * replaceFragment overloads take an id, get a fresh fragment for it from
 * IdCertificationHelper.getInstanceById and commit a replace transaction; one of them also
 * attaches a Bundle as arguments. Create inflates the dialog, keeps it and its views in static
 * fields of BindPhoneDialog, and routes their clicks to the dialog. dialogDismiss closes whichever
 * instance those static fields hold.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.common.DialogHelper;
import com.vellevio.certification.BindPhoneDialog;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

public class PhoneCertificationHelper {

	/**
	 * Only Create uses it; the no-argument constructor leaves it null, so Create needs the context
	 * constructor.
	 */
	public Context context;

	public PhoneCertificationHelper() {
	}

	public PhoneCertificationHelper(Context context) {
		this.context = context;
	}

	/**
	 * 切换Fragment
	 * 
	 * @param id
	 */
	public static void replaceFragment(Activity act, int id) {
		// Uses the activity's framework FragmentManager, so the fl_usercenter container must be in
		// that activity's layout.
		FragmentTransaction transaction = act.getFragmentManager().beginTransaction();
		Fragment fragment = IdCertificationHelper.getInstanceById(act, id);
		transaction.replace(ResourceUtil.getId(act, "fl_usercenter"),fragment);
		// commit schedules the replace rather than running it at once, so the new fragment is not
		// yet attached when this method returns.
		transaction.commit();
	}

	/**
	 * 带bundle切换Fragment
	 * 
	 * @param id
	 */
	public static void replaceFragment(Activity act, int id, Bundle bundle) {
		FragmentTransaction transaction = act.getFragmentManager().beginTransaction();
		Fragment fragment = IdCertificationHelper.getInstanceById(act, id);
		 // id must be one that getInstanceById recognizes, since the arguments are set on the
		 // fragment it returns.
		 fragment.setArguments(bundle);
		transaction.replace(ResourceUtil.getId(act, "fl_usercenter"),fragment);
		transaction.commit();
	}

	public BindPhoneDialog Create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = null;
		// Overwrites BindPhoneDialog.instance, so only the newest dialog can be reached through
		// the static fields.
		BindPhoneDialog.instance = new BindPhoneDialog(context, ResourceUtil
				.getStyleId(context, "vellevio_dialog"));
		layout = inflater.inflate(ResourceUtil.getLayoutId(context,
				"vellevio_certification_dialog"), null);
		BindPhoneDialog.instance.addContentView(layout,
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		DialogHelper.isShowLogo(BindPhoneDialog.instance, context);
		BindPhoneDialog.phoneInput = (EditText) BindPhoneDialog.instance
				.findViewById(ResourceUtil.getId(context, "et_phone_input"));
		BindPhoneDialog.codeInput = (EditText) BindPhoneDialog.instance
				.findViewById(ResourceUtil.getId(context, "et_code_input"));
		BindPhoneDialog.getCodeView = (TextView) BindPhoneDialog.instance
				.findViewById(ResourceUtil.getId(context, "tv_get_code"));
		BindPhoneDialog.switchModeView = (TextView) BindPhoneDialog.instance
				.findViewById(ResourceUtil.getId(context, "tv_switch_mode"));
		BindPhoneDialog.bindButton = (ColorButton) BindPhoneDialog.instance
				.findViewById(ResourceUtil.getId(context, "bt_uncer"));
		BindPhoneDialog.cancelButton = (ColorButton) BindPhoneDialog.instance
				.findViewById(ResourceUtil.getId(context, "bt_cer"));
		BindPhoneDialog.closeView = (ImageView) BindPhoneDialog.instance
				.findViewById(ResourceUtil.getId(context, "iv_close"));
		BindPhoneDialog.switchModeView.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		BindPhoneDialog.switchModeView.getPaint().setAntiAlias(true);// 抗锯齿
		// Five views, including the get-code text, share the dialog as their click listener.
		BindPhoneDialog.getCodeView.setOnClickListener(BindPhoneDialog.instance);
		BindPhoneDialog.bindButton.setOnClickListener(BindPhoneDialog.instance);
		BindPhoneDialog.cancelButton
				.setOnClickListener(BindPhoneDialog.instance);
		BindPhoneDialog.switchModeView
				.setOnClickListener(BindPhoneDialog.instance);
		BindPhoneDialog.closeView.setOnClickListener(BindPhoneDialog.instance);
		return BindPhoneDialog.instance;
	}

	public void dialogDismiss() {
		// Dismisses the static instance, which is the most recent dialog built by any
		// PhoneCertificationHelper.
		BindPhoneDialog.instance.dismiss();
	}
}
