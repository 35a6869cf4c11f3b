package com.sylavel.floatingView;

import android.app.Activity;

/** Shows the floating button after login; its job comes with the floating view (issue [L]). */
public final class FloatViewManager {

    public static void requestShowFloatView(Activity activity) {
    }
}
