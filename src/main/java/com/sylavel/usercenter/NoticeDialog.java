/*
 * Shows the notice title and content from GameConfig on the host login dialog by replacing its
 * content view; the back button rebuilds the login screen on the same host.
 */
package com.sylavel.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

public final class NoticeDialog implements View.OnClickListener {
    private Context context;
    private Button backButton;
    private com.sylavel.login.LoginDialog parentDialog;
    private TextView contentText;
    private TextView titleText;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only the back button is registered, so this is the one action.
        if (v.getId() == ResourceUtil.getId(this.context, "bt_back")) {
            new LoginDialog(this.parentDialog, ResourceUtil.getLayoutId(this.context, "sylavel_login_dialog"));
        }
    }

    public NoticeDialog(com.sylavel.login.LoginDialog dialog, int id) {
        this.parentDialog = dialog;
        this.context = dialog.context;
        // The content view is set before the lookups so that findViewById searches the notice
        // layout.
        dialog.setContentView(id);
        this.titleText = (TextView) dialog.findViewById(ResourceUtil.getId(this.context, "tv_lb_title"));
        // The title and content are read at construction, so later GameConfig changes are not
        // shown until the screen is rebuilt.
        this.titleText.setText(GameConfig.noticeTitle);
        this.contentText = (TextView) dialog.findViewById(ResourceUtil.getId(this.context, "tv_lb_content"));
        this.contentText.setText(GameConfig.noticeContent);
        this.backButton = (Button) dialog.findViewById(ResourceUtil.getId(this.context, "bt_back"));
        this.backButton.setOnClickListener(this);
    }
}
