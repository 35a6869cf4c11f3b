/*
 * Shows the customer-service screen inside the host login dialog by replacing its content view,
 * then fills the phone, QQ, WeChat and service-time labels from GameConfig. Only the QQ label and
 * the back button get this class as click listener. Back rebuilds the login screen on the same
 * host dialog, and QQ opens a chat if the QQ app is installed.
 */
package com.sylavel.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylavel.dialog.LogoHelper;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.ToastUtil;
import com.sylavel.util.Utils;

public final class CustomerServiceDialog implements View.OnClickListener {
    private Context context;
    private Button backButton;
    private com.sylavel.login.LoginDialog parentDialog;
    private TextView tvPhone;
    private TextView qqText;
    private TextView wechatText;
    private TextView serviceTimeText;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int viewId = v.getId();
        // Going back constructs a new login screen, which itself resets the host's content view;
        // no reference to it is kept. Ids other than back and QQ fall into the empty branch and do
        // nothing.
        if (viewId == ResourceUtil.getId(this.context, "bt_back")) {
            new LoginDialog(this.parentDialog, ResourceUtil.getLayoutId(this.context, "sylavel_login_dialog"));
        } else if (viewId != ResourceUtil.getId(this.context, "tv_kf_QQ")) {
        } else {
            // Checks for the QQ package before firing the chat intent; when it is absent a toast
            // is shown instead and no intent is sent.
            if (Utils.checkApkExist(this.context, "com.tencent.mobileqq")) {
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + GameConfig.serviceQq + "&version=1")));
                return;
            }
            ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_uninstall_qq")));
        }
    }

    public CustomerServiceDialog(com.sylavel.login.LoginDialog dialog, int id) {
        this.parentDialog = dialog;
        this.context = dialog.context;
        // The layout must be set before the findViewById calls below, since they look views up in
        // the host dialog's current content.
        dialog.setContentView(id);
        this.tvPhone = (TextView) dialog.findViewById(ResourceUtil.getId(this.context, "tv_kf_phone"));
        this.tvPhone.setText("客服电话：" + GameConfig.servicePhone);
        this.qqText = (TextView) dialog.findViewById(ResourceUtil.getId(this.context, "tv_kf_QQ"));
        this.qqText.setText("客服Q Q：" + GameConfig.serviceQq);
        this.qqText.setOnClickListener(this);
        this.wechatText = (TextView) dialog.findViewById(ResourceUtil.getId(this.context, "tv_kf_WX"));
        this.wechatText.setText("客服微信：" + GameConfig.serviceWechat);
        this.serviceTimeText = (TextView) dialog.findViewById(ResourceUtil.getId(this.context, "tv_kf_time"));
        this.serviceTimeText.setText("服务时间：" + GameConfig.serviceTime);
        this.backButton = (Button) dialog.findViewById(ResourceUtil.getId(this.context, "bt_back"));
        this.backButton.setOnClickListener(this);
        LogoHelper.isShowLogo(dialog, this.context);
    }
}
