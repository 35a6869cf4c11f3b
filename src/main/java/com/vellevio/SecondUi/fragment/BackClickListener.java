/*
 * Listener for the shared back button. Whatever fragment is showing, it sends the host activity to
 * the vellevio_login_ui_second fragment. It reads hostActivity at click time, so it works only
 * after the base onCreateView has set that field.
 */
package com.vellevio.SecondUi.fragment;

import android.view.View;

import com.vellevio.util.ResourceUtil;

/**
 * <ul>
 * 返回按钮点击事件监听
 * </ul>
 */
final class BackClickListener implements View.OnClickListener {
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
	BackClickListener(LoginBaseFragment loginBaseFragment) {
		this.fragment = loginBaseFragment;
	}

	@Override
	public final void onClick(View clkView) {
		PhoneCertificationHelper
				.replaceFragment(
						this.fragment.hostActivity,
						ResourceUtil.getLayoutId(this.fragment.hostActivity, "vellevio_login_ui_second"));
	}

}
