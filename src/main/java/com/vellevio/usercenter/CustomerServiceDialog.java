/*
 * Fills a LoginDialog with the customer-service layout, writing four contact lines from AppConfig,
 * and handles its clicks. The back button reloads the login layout through LoginDialogController.
 * Tapping tvQQ opens a chat through a custom-scheme intent when the checked package is installed,
 * or shows a toast otherwise.
 */
package com.vellevio.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.vellevio.common.DialogHelper;
import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginDialogController;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

/**
 * 客服中心界面的构造器
 */
public final class CustomerServiceDialog implements View.OnClickListener {
	private TextView  tvPhone,
	 tvQQ,
	 tvWeChat,
	 tvServiceTime;
	private ColorButton btBack;
	private LoginDialog dialog;
	private Context context;
	
	public CustomerServiceDialog(LoginDialog parent,int layoutId) {
		super();
		this.dialog = parent;
		this.context=parent.context;
		// The layout must be set before the findViewById calls below, which would otherwise find
		// none of these views.
		parent.setContentView(layoutId);
		tvPhone=(TextView) parent.findViewById(ResourceUtil.getId(context, "tv_kf_phone"));
		tvPhone.setText("客服电话："+AppConfig.servicePhone);
		tvQQ=(TextView)parent.findViewById(ResourceUtil.getId(context, "tv_kf_QQ"));
		tvQQ.setText("客服Q Q："+AppConfig.serviceQq);
		tvQQ.setOnClickListener(this);
		tvWeChat=(TextView)parent.findViewById(ResourceUtil.getId(context, "tv_kf_WX"));
		tvWeChat.setText("客服微信："+AppConfig.serviceWechat);
		tvServiceTime=(TextView)parent.findViewById(ResourceUtil.getId(context, "tv_kf_time"));
		tvServiceTime.setText("服务时间："+AppConfig.serviceTime);
		btBack = (ColorButton) parent.findViewById(ResourceUtil.getId(context, "bt_back"));
		// Only tvQQ and btBack get this listener, so those are the only ids onClick can see.
		btBack.setOnClickListener(this);
		//判断是否显示logo
		DialogHelper.isShowLogo(parent, context);
	}
	@Override
	public final void onClick(View v) {

		int id = v.getId();
		if (id == ResourceUtil.getId(context, "bt_back")) {// 返回
			new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));	

		} else if (id == ResourceUtil.getId(context, "tv_kf_QQ")) {
			// 判断是否安装QQ
			if(Utils.checkApkExist(context, "com.tencent.mobileqq")){
			// The activity is started only after the package check passes, so the custom-scheme
			// intent is sent only when that package is present; otherwise a toast tells the user.
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
							+AppConfig.serviceQq + "&version=1")));
			}else{
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "vellevio_uninstall_qq")));
			}
		}
	
	}
}
