package com.sylavel.common.log;

import android.util.Log;

public final class Logger {

    /**
     * All SDK lines share this one tag, so a single filter shows them together.
     */
    private static final String TAG = "sylavel";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /** The log shows nothing on screen: the request's progress dialog is closed by HttpClient. */
    public static void dismiss() {
    }
}
