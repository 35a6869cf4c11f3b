/*
 * Writes info-level log lines under one fixed tag.
 */
package com.vellevio.log;

import android.util.Log;

public final class LogUtil {
	private static final String TAG = "vellevio";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
