/*
 * Shows the change-password form with the account prefilled from stored preferences, and passes
 * the four inputs to AccountUtils.modifyPwd when the modify button is tapped. The fragment
 * registers as the RequestResultListener, and whatever value comes back, requestResult returns to
 * the login page.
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

public final class ModifyPwdFragment extends LoginBaseFragment implements android.view.View.OnClickListener, RequestResultListener {

	private EditText accountInput;
	private EditText pwdInput;
	private EditText confirmPwdInput;
	private EditText newPwdInput;
	private ColorButton modifyButton;
	private Activity act;

	@Override
	public final View initContent(Activity act, LayoutInflater inflater) {
		//初始化界面及控件等
		this.act = act;
		// Shows the shared header, unlike the login, notice and customer service pages, which pass
		// false.
		isShowHead(true);
		View view = inflater.inflate(ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_1"), null);
		accountInput = (EditText) view.findViewById(ResourceUtil.getId(act, "et_input_account"));
		pwdInput = (EditText) view.findViewById(ResourceUtil.getId(act, "et_input_pwd"));
		confirmPwdInput = (EditText) view.findViewById(ResourceUtil.getId(act, "et_confirm_pwd"));
		newPwdInput = (EditText) view.findViewById(ResourceUtil.getId(act, "et_input_new_pwd"));
		modifyButton = (ColorButton) view.findViewById(ResourceUtil.getId(act, "bt_goto_modify"));
		modifyButton.setOnClickListener(this);
		// Account is prefilled from the vellevio_self preferences entry written for login.
		accountInput.setText(Utils.getSharedPreferences(this.act, "vellevio_self", "username"));
		// Marks rl_1 in userListGroup so the selected entry matches this page however it was
		// opened.
		userListGroup.check(ResourceUtil.getId(act, "rl_1"));
		return view;
	}


	@Override
	public final void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(act, "bt_goto_modify")){
			// The EditText views themselves are passed, not their text.
			AccountUtils.modifyPwd(this, act,accountInput,pwdInput,
					newPwdInput,confirmPwdInput);
		}else if(v.getId() == ResourceUtil.getId(act, "bt_reback")){
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getLayoutId(act, "vellevio_login_ui_second"));
		}
	}

	@Override
	public final void requestResult(int value) {
		// value is ignored: every result leads back to the login page.
		PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getLayoutId(act, "vellevio_login_ui_second"));	
	}



}
