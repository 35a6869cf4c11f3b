/*
 * Shows the notice title and body from AppConfig on a page with no header, whose back button
 * returns to the login screen through PhoneCertificationHelper.replaceFragment.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

public final class ContentDialogFragment extends LoginBaseFragment implements android.view.View.OnClickListener {

	private ColorButton backButton;
	private Activity act;
	private TextView titleText;
	private TextView contentText;

	@Override
	public final View initContent(Activity act, LayoutInflater inflater) {

		// act is kept because onClick needs it to resolve the back button id and to switch
		// fragments.
		this.act = act;
		View view = inflater.inflate(ResourceUtil.getLayoutId(act, "vellevio_lb_content_dialog"), null);
		backButton = (ColorButton) view.findViewById(ResourceUtil.getId(act, "bt_back"));
		isShowHead(false);
		backButton.setOnClickListener(this);
		titleText = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_lb_title"));
		titleText.setText(AppConfig.noticeTitle);
		contentText = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_lb_content"));
		contentText.setText(AppConfig.noticeContent);
		
		
	
		return view;
	}

	@Override
	public final void onClick(View view) {
		// Ids are resolved by name at runtime, so this matches only when the layout's button is
		// named bt_back.
		if(view.getId() == ResourceUtil.getId(act, "bt_back")){
			//返回登录界面
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getLayoutId(act, "vellevio_login_ui_second"));
		}
	}


	
}
