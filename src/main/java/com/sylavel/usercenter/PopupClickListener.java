/*
 * Click listener that passes the clicked view to UserCenterActivity.showPopupWindow, so the popup
 * can anchor to it.
 */
package com.sylavel.usercenter;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {

	private UserCenterActivity activity;

	PopupClickListener(UserCenterActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.showPopupWindow(v);
	}
}
