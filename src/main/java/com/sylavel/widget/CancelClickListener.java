package com.sylavel.widget;

import android.content.DialogInterface;
import android.view.View;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;

/** Cancel: the builder's negative listener, or just closing the dialog when none is set. */
public final class CancelClickListener implements View.OnClickListener {

    private final ExitDialogBuilder builder;

    public CancelClickListener(ExitDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null) {
            // The listener receives StyledDialog.dialog, the newest built dialog, and not
            // necessarily the one that owns this button.
            builder.negativeListener.onClick(StyledDialog.dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            // With no negative listener, cancel only dismisses.
            builder.dialogDismiss();
        }
    }
}
