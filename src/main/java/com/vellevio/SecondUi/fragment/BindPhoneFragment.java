/*
 * Screen for binding a phone number. initContent inflates vellevio_login_fragment_4, shows the
 * header and finds the account, password, phone and code fields. Both buttons route to onClick,
 * and the account field is filled with the saved username. The get-code button sends the account,
 * password and phone to AccountUtils.bandPhoneGetCode along with the button itself. The bind
 * button sends all four fields to AccountUtils.bandPhone. A result code of 0 reported to this
 * fragment replaces it with vellevio_login_ui_second.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vellevio.usercenter.account.AccountUtils;
import com.vellevio.usercenter.account.RequestResultListener;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

/**
 *<ul>
 *绑定手机Fragment
 *</ul>
 * 
 */
public final class BindPhoneFragment extends LoginBaseFragment implements
		View.OnClickListener, RequestResultListener {
	/**
	 * 获取验证码按钮
	 */
	private ColorButton getCodeButton;
	/**
	 * 绑定手机按钮
	 */
	private ColorButton bindButton;
	/**
	 * 账号输入框
	 */
	private EditText accountInput;
	/**
	 * 手机号输入框
	 */
	private EditText phoneInput;
	/**
	 * 密码输入框
	 */
	private EditText pwdInput;
	/**
	 * 验证码输入框
	 */
	private EditText codeInput;
	/**
	 * activity
	 */
	private Activity act;

	@Override
	public final View initContent(Activity activity, LayoutInflater inflater) {
		this.act = activity;
		View view = inflater.inflate(ResourceUtil.getLayoutId(this.act,
				"vellevio_login_fragment_4"), null);
		isShowHead(true);
		this.accountInput = (EditText) view.findViewById(ResourceUtil.getId(activity,
				"et_input_account"));
		this.pwdInput = (EditText) view.findViewById(ResourceUtil.getId(activity,
				"et_input_pwd"));
		this.phoneInput = (EditText) view.findViewById(ResourceUtil.getId(
				activity, "et_input_phone"));
		this.codeInput = (EditText) view.findViewById(ResourceUtil.getId(activity,
				"et_input_code"));
		this.getCodeButton = (ColorButton) view.findViewById(ResourceUtil.getId(
				activity, "bt_getCode"));
		this.bindButton = (ColorButton) view.findViewById(ResourceUtil.getId(
				activity, "bt_goto_bind"));
		// This fragment listens to both buttons, so onClick has to tell them apart by id.
		this.getCodeButton.setOnClickListener(this);
		this.bindButton.setOnClickListener(this);
		// 默认显示用户名
		this.accountInput.setText(Utils
				.getSharedPreferences(act, "vellevio_self", "username"));
		return view;
	}

	@Override
	public final void onClick(View clkView) {
		// Ids are resolved by name on each click; a click from any other view matches neither
		// branch and does nothing.
		if (clkView.getId() == ResourceUtil.getId(act, "bt_getCode")) {
			AccountUtils.bandPhoneGetCode(this, act, accountInput, pwdInput,
					phoneInput, getCodeButton);
		} else if (clkView.getId() == ResourceUtil.getId(act, "bt_goto_bind")) {
			// The verification code is read from codeInput together with the same account,
			// password and phone fields used to request it.
			AccountUtils.bandPhone(this, act, accountInput, pwdInput,
					phoneInput, codeInput);
		}
	}

	@Override
	public final void requestResult(int resultCode) {
		// Nonzero codes keep this screen open so the user can correct the input.
		if (resultCode == 0) {
			PhoneCertificationHelper.replaceFragment(this.act,
					ResourceUtil.getLayoutId(act, "vellevio_login_ui_second"));
		}
	}
}
