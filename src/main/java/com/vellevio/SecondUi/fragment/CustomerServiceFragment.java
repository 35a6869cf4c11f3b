/*
 * Shows the customer service phone, QQ, WeChat and hours from AppConfig, each after a Chinese
 * label. The enter button goes back to the login screen. Tapping the QQ line opens a chat with the
 * service account when the QQ app is installed, and otherwise shows a toast.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

public final class CustomerServiceFragment extends LoginBaseFragment implements android.view.View.OnClickListener {

	private ColorButton enterButton;
	private Activity act;
	private TextView phoneText,qqText,wxText,timeText;

	@Override
	public final View initContent(Activity act, LayoutInflater inflater) {
		//初始化界面及控件等
		this.act = act;
		View view = inflater.inflate(ResourceUtil.getLayoutId(act, "vellevio_login_fragment_kf"), null);
		enterButton = (ColorButton) view.findViewById(ResourceUtil.getId(act, "bt_enter_center"));
		isShowHead(false);
		enterButton.setOnClickListener(this);
		phoneText = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_kf_phone"));
		phoneText.setText("客服电话："+AppConfig.servicePhone);
		qqText = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_kf_QQ"));
		qqText.setText("客服Q Q："+AppConfig.serviceQq);
		// Only the QQ line gets a click listener; the phone, WeChat and time lines are display
		// only.
		qqText.setOnClickListener(this);
		wxText = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_kf_WX"));
		wxText.setText("客服微信："+AppConfig.serviceWechat);
		timeText = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_kf_time"));
		timeText.setText("服务时间："+AppConfig.serviceTime);
	
	
		return view;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if(view.getId() == ResourceUtil.getId(act, "bt_enter_center")){
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getLayoutId(act, "vellevio_login_ui_second"));
		}else if (id == ResourceUtil.getId(act, "tv_kf_QQ")) {
			// 已安装QQ时直接打开与客服的会话
			if(Utils.checkApkExist(act, "com.tencent.mobileqq")) {
				// The view intent's URI carries AppConfig.serviceQq as the uin parameter.
				// startActivity is reached only after the package check for com.tencent.mobileqq
				// succeeds; without that package, the vellevio_uninstall_qq string is shown as a
				// toast instead.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+AppConfig.serviceQq+"&version=1"));
				act.startActivity(intent);
			}else {ToastUtil.show(act, act.getString(ResourceUtil.getStringId(act, "vellevio_uninstall_qq")));}
		}
	}


	
}
