/*
 * One controller is kept in ExitDialogBuilder. It is replaced when a different Activity is passed
 * in, so the button is always added to that Activity. Calling again with the same Activity reuses
 * the existing button.
 */
package com.sylavel.floatingView;

import android.app.Activity;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;

/** Shows the floating button on the game's Activity after login. */
public final class FloatViewManager {

    public static void requestShowFloatView(Activity activity) {
        FloatViewController controller = ExitDialogBuilder.getCONTROLLER();
        if (controller == null || controller.activity != activity) {
            controller = new FloatViewController(activity);
            ExitDialogBuilder.setCONTROLLER(controller);
        }
        controller.show();
    }
}
