/*
 * Click listener that passes the clicked view on to UserCenterActivity.showPopupWindow.
 */
package com.vellevio.usercenter;

import android.view.View;

/**
 * Popup Window按钮监听器
 *
 */
final class PopupWindowClickListener implements View.OnClickListener {
	
	private UserCenterActivity activity;
	
	PopupWindowClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showPopupWindow(v);
	}

}
