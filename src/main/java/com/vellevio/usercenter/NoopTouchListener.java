/*
 * Touch listener that reports every touch as unhandled, so the view's normal touch handling still
 * runs; the activity argument is not stored.
 */
package com.vellevio.usercenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 空触摸事件监听器
 * 
 */
final class NoopTouchListener implements View.OnTouchListener {
	NoopTouchListener(UserCenterActivity activity) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
