package com.sylavel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sylavel.login.LoginDialog;
import com.sylavel.usercenter.BindConfirmDialog;
import com.sylavel.usercenter.BindEmailDialog;
import com.sylavel.usercenter.ConfirmClickListener;
import com.sylavel.util.ResourceUtil;

/**
 * Page helpers (logo, user-agreement row, the bind-email page) and the builder of the
 * "bind success" notice (a BindConfirmDialog whose button calls the positive listener).
 */
public final class LogoHelper {

    /**
     * Set this before Create(). Create hands the helper itself, not this listener, to
     * ConfirmClickListener.
     */
    public DialogInterface.OnClickListener positiveListener;
    private final Context context;

    public LogoHelper(Context context) {
        this.context = context;
    }

    /** Shows the page's logo (view tv_logo) where the page has one. */
    public static void isShowLogo(Dialog dialog, Context context) {
        show(dialog, context, "tv_logo");
    }

    /** Shows the user-agreement row (reg_agree, checkbox) of a registration page. */
    public static void isShowUserPro(LoginDialog dialog, Context context) {
        show(dialog, context, "reg_agree");
        show(dialog, context, "checkbox");
    }

    /** Opens the bind-email page in the login dialog. */
    public static void isShowEmail(LoginDialog dialog, Context context) {
        new BindEmailDialog().onShow(dialog,
                ResourceUtil.getLayoutId(context, "sylavel_user_center_band_email_dialog"));
    }

    /**
     * A page without the view is skipped, because findViewById gives null. These helpers only show
     * views and never hide them.
     */
    private static void show(Dialog dialog, Context context, String id) {
        View view = dialog.findViewById(ResourceUtil.getId(context, id));
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public LogoHelper setPositiveButton(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public Dialog Create() {
        // The dialog goes into a static field, so a second Create replaces the first and
        // dialogDismiss closes the latest one. bindConfirmButton is read right after construction,
        // from the same static state.
        BindConfirmDialog.dialog = new BindConfirmDialog(context,
                ResourceUtil.getStyleId(context, "sylavel_dialog"));
        BindConfirmDialog.bindConfirmButton.setOnClickListener(new ConfirmClickListener(this));
        return BindConfirmDialog.dialog;
    }

    public void dialogDismiss() {
        // Calling this before any Create finds no dialog.
        BindConfirmDialog.dialog.dismiss();
    }
}
