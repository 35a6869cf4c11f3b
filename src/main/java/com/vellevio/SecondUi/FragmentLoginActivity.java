/*
 * Shows a window without a title bar and the shared header layout, then chooses the first fragment
 * from the username saved in the vellevio_self preferences. An empty name leads to the register
 * layout, and any other name leads to the second screen. finish also turns off the exit
 * transition.
 */
package com.vellevio.SecondUi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.vellevio.SecondUi.fragment.PhoneCertificationHelper;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;

public class FragmentLoginActivity extends Activity {

	/**
	 * 
	 * 程序入口，进入程序后首先判断是否登录过,若已经登录过则直接进入首页（第二个界面），没有登录过则进入注册界面
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this,
				"vellevio_login_fragment_head"));
		String userInfo = Utils.getSharedPreferences(this, "vellevio_self",
				"username");
		// The result is compared with equals, so getSharedPreferences must return a non-null
		// string when no name is stored; the layout id passed on serves as the key for the
		// fragment to show.
		if (userInfo.equals("")) {
			PhoneCertificationHelper.replaceFragment(this,
					ResourceUtil.getLayoutId(this, "vellevio_login_fragment_register"));
		} else {
			PhoneCertificationHelper.replaceFragment(this,
					ResourceUtil.getLayoutId(this, "vellevio_login_ui_second"));
		}

	}

	@Override
	public void finish() {
		super.finish();
		// 在finish的同时取消进出动画
		overridePendingTransition(0, 0);
	}

}
