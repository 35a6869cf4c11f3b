package com.vellevio.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Answer of one server call, on the UI thread: onSuccess(code, data) with the server's code and its
 * data as text, onError on a transport failure. A progress dialog with the loading text shows on the
 * activity (when there is one) while the call runs.
 */
public abstract class RequestCallback {
	private final Activity activity;
	private final String loadingMsg;
	private ProgressDialog progress;

	public RequestCallback(Activity activity, String loadingMsg) {
		this.activity = activity;
		this.loadingMsg = loadingMsg;
	}

	public abstract void onSuccess(int code, String data);

	public abstract void onError(int code, String msg);

	final void showProgress() {
		if (activity != null && !activity.isFinishing()) {
			// Not cancelable (last argument false), so the user cannot back out while the call
			// runs.
			progress = ProgressDialog.show(activity, null, loadingMsg, true, false);
		}
	}

	final void hideProgress() {
		// Dismisses only a dialog still showing. Clearing the field lets the same callback serve
		// another call.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		progress = null;
	}
}
