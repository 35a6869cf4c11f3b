/*
 * Positive-button handler wired up by BindEmailCallback after a status-0 reply. It calls
 * dialogDismiss on the helper it was built with, then empties the owning BindEmailDialog's
 * password and email fields.
 */
package com.sylavel.usercenter;

import android.content.DialogInterface;

final class BandEmailResetListener implements DialogInterface.OnClickListener {
    private BindEmailCallback callback;
    private com.sylavel.dialog.LogoHelper dialog;
    
    BandEmailResetListener(BindEmailCallback callback, com.sylavel.dialog.LogoHelper dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dialogDismiss();
        callback.owner.pwdEdit.setText(null);
        callback.owner.emailEdit.setText(null);
    }
}
