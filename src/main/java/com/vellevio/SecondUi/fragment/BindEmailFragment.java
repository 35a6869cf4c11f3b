/*
 * Screen for binding an email address to an account. initContent inflates
 * vellevio_login_fragment_3, shows the shared header, sends bind clicks to this fragment and fills
 * the account field with the saved username. A click hands the three input fields to
 * AccountUtils.bandEmail with this fragment as the result listener. A result code of 0 opens a
 * confirmation dialog whose button clears the inputs.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vellevio.floatingView.dialog.FloatingDialogBuilder;
import com.vellevio.usercenter.account.AccountUtils;
import com.vellevio.usercenter.account.RequestResultListener;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

/**
 *<ul>
 *绑定邮箱Fragment
 *</ul>
 */
public final class BindEmailFragment extends LoginBaseFragment implements
		View.OnClickListener, RequestResultListener {
	/**
	 * 绑定邮箱按钮
	 */
	private ColorButton bindButton;
	/**
	 * 账号输入框
	 */
	private EditText accountInput;
	/**
	 * 邮箱输入框
	 */
	EditText emailInput;
	/**
	 * 密码输入框
	 */
	EditText pwdInput;
	/**
	 * Activity
	 */
	private Activity act;

	@Override
	public final View initContent(final Activity activity, LayoutInflater inflater) {
		this.act = activity;
		View view = inflater.inflate(ResourceUtil.getLayoutId(this.act,
				"vellevio_login_fragment_3"), null);
		// isShowHead relies on hostActivity and userListGroup, which the base onCreateView sets
		// before it calls initContent.
		isShowHead(true);
		this.act = activity;
		this.accountInput = (EditText) view.findViewById(ResourceUtil.getId(activity,
				"et_input_account"));
		this.pwdInput = (EditText) view.findViewById(ResourceUtil.getId(
				activity, "et_input_pwd"));
		this.emailInput = (EditText) view.findViewById(ResourceUtil.getId(
				activity, "et_input_email"));
		this.bindButton = (ColorButton) view.findViewById(ResourceUtil.getId(
				activity, "bt_goto_bind"));
		this.bindButton.setOnClickListener(this);
		// 默认显示用户名
		this.accountInput.setText(Utils
				.getSharedPreferences(this.act, "vellevio_self", "username"));
		return view;
	}

	@Override
	public final void onClick(View clkView) {
		// The id is looked up by name on each click, so this matches only while the layout's
		// button id stays bt_goto_bind.
		if (clkView.getId() == ResourceUtil.getId(act, "bt_goto_bind")) {
			AccountUtils.bandEmail(this, act, accountInput, pwdInput,
					emailInput);
		}
	}

	@Override
	public final void requestResult(int resultCode) {
		// Nonzero codes are ignored; the dialog is built first so the listener can be given the
		// same instance it will dismiss.
		if (resultCode == 0) {
			FloatingDialogBuilder floatingDialog = new FloatingDialogBuilder(
					act);
			floatingDialog
					.setPositiveButton(new BindEmailClickListener(this,
							floatingDialog));
			floatingDialog.Create().show();
		}
	}
}
