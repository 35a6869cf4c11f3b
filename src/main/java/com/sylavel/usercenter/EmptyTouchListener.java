/*
 * Touch listener that never consumes events. Returning false lets every touch pass on to the
 * view's own handling, and the activity given to the constructor is ignored.
 */
package com.sylavel.usercenter;

import android.view.MotionEvent;
import android.view.View;

final class EmptyTouchListener implements View.OnTouchListener {

	EmptyTouchListener(UserCenterActivity activity) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
