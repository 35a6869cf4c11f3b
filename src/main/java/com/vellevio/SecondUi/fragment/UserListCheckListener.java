/*
 * Radio-group listener that passes the checked button's view id directly to
 * PhoneCertificationHelper.replaceFragment, where the other callers pass layout ids.
 */
package com.vellevio.SecondUi.fragment;

import android.widget.RadioGroup;

/**
 *<ul>
 *userListGroup点击事件监听器
 *</ul>
 * 
 */
final class UserListCheckListener implements RadioGroup.OnCheckedChangeListener {
	/**
	 * LoginBaseFragment实例
	 */
	private LoginBaseFragment fragment;

	/**
	 * 构造器
	 * 
	 * @param loginBaseFragment
	 *            .
	 */
	UserListCheckListener(LoginBaseFragment loginBaseFragment) {
		fragment = loginBaseFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int viewId) {
		PhoneCertificationHelper.replaceFragment(fragment.hostActivity, viewId);
	}

}
