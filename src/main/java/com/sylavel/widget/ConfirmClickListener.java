/*
 * Forwards a click on the confirm button to the builder's positive listener, passing
 * StyledDialog's shared dialog and BUTTON_POSITIVE.
 */
package com.sylavel.widget;

import android.content.DialogInterface;
import android.view.View;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;

public final class ConfirmClickListener implements View.OnClickListener {

    private final ExitDialogBuilder builder;

    public ConfirmClickListener(ExitDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // The builder's positiveListener must be set before this click.
        builder.positiveListener.onClick(StyledDialog.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
