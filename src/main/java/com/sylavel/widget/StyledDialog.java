package com.sylavel.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/** The themed dialog ExitDialogBuilder builds; the newest one and its buttons are kept here. */
public final class StyledDialog extends Dialog {

    /**
     * Statics shared by the whole process; each newly built dialog overwrites them.
     */
    public static StyledDialog dialog;
    public static Button confirmButton;
    public static Button cancelButton;

    public StyledDialog(Context context, int theme) {
        super(context, theme);
    }
}
