package com.sylavel.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The answer of one request, on the UI thread. While the request runs, its message is shown in a
 * progress dialog over the parent Activity (none when the parent is null).
 */
public abstract class ProgressCallback {

    /**
     * Package-visible so HttpClient can load the settings from it.
     */
    final Activity activity;
    private final String message;
    private ProgressDialog progress;

    public ProgressCallback(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public abstract void onSuccess(int code, String data);

    public abstract void onError(int code, String message);

    final void showProgress() {
        if (activity != null && !activity.isFinishing()) {
            // The dialog is indeterminate and can't be cancelled. A finishing Activity gets none,
            // and hideProgress then has nothing to close.
            progress = ProgressDialog.show(activity, null, message, true, false);
        }
    }

    final void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // Cleared so a second hide does nothing.
        progress = null;
    }
}
