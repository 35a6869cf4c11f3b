/*
 * Password recovery screen. initContent inflates vellevio_login_fragment_2, shows the header and
 * fills the account field with the saved username. When AppConfig.emailEnabled is false, it
 * relabels the second field, its hint and the tip text with phone strings; otherwise the layout's
 * own texts stay. The find button passes the account and that second field to
 * AccountUtils.findpwd. A result code of 0 returns to vellevio_login_ui_second.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevio.usercenter.account.AccountUtils;
import com.vellevio.usercenter.account.RequestResultListener;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

/**
 *<ul>
 *找回密码的Fragment
 *</ul>
 */
public final class FindPwdFragment extends LoginBaseFragment implements
		View.OnClickListener, RequestResultListener {
	/**
	 * 账户输入框
	 */
	private EditText accountInput;
	/**
	 * 手机号输入框
	 */
	private EditText phoneInput;
	/**
	 * 找回密码按钮
	 */
	private ColorButton findButton;
	/**
	 * activity
	 */
	private Activity act;
	/**
	 * 提示信息
	 */
	private TextView tipText;
	/**
	 * 手机号输入框前的标签
	 */
	private TextView phoneLabel;

	@Override
	public final View initContent(final Activity activity,
			LayoutInflater inflater) {
		this.act = activity;
		// getActivity() is used here while the ids below use the passed activity; both refer to
		// the same host, because the base onCreateView passes getActivity() in.
		View view = inflater.inflate(ResourceUtil.getLayoutId(this.getActivity(),
				"vellevio_login_fragment_2"), null);
		isShowHead(true);
		this.accountInput = (EditText) view.findViewById(ResourceUtil.getId(activity,
				"et_input_account"));
		this.phoneInput = (EditText) view.findViewById(ResourceUtil.getId(
				activity, "et_input_phone"));
		this.phoneLabel = (TextView) view.findViewById(ResourceUtil.getId(
				activity, "tv_phone_text"));
		this.tipText = (TextView) view.findViewById(ResourceUtil.getId(
				activity, "tv_findpwd_tip"));
		// 默认显示用户名
		this.accountInput.setText(Utils.getSharedPreferences(activity,
				"vellevio_self", "username"));
		// Only the visible texts change; phoneInput is still the field passed to findpwd in either
		// mode.
		if (!AppConfig.emailEnabled) {
			phoneLabel.setText(ResourceUtil.getStringId(activity,
					"vellevio_phone"));
			phoneInput.setHint(ResourceUtil.getStringId(activity,
					"vellevio_phone_input"));
			tipText.setText(ResourceUtil.getStringId(activity,
					"vellevio_tip_find_pwd_tip"));
		}
		findButton = (ColorButton) view.findViewById(ResourceUtil.getId(activity,
				"bt_goto_find"));
		findButton.setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View clkView) {
		// The button id is resolved by name, so only a view with the id bt_goto_find starts the
		// request.
		if (clkView.getId() == ResourceUtil.getId(act, "bt_goto_find")) {
			AccountUtils.findpwd(this, act, accountInput, phoneInput);
		}
	}

	@Override
	public final void requestResult(int resultCode) {
		// On success, the shared second screen replaces this fragment; any other code leaves the
		// form open.
		if (resultCode == 0) {
			PhoneCertificationHelper.replaceFragment(act, ResourceUtil
					.getLayoutId(act, "vellevio_login_ui_second"));
		}
	}

}
