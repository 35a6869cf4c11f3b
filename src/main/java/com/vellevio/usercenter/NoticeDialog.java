/*
 * Fills a LoginDialog with a notice layout that shows AppConfig.noticeTitle and noticeContent, and
 * wires its back button to reopen the login screen. All setup happens in the constructor, so
 * creating an instance is what shows the notice.
 */
package com.vellevio.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginDialogController;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;

/**
 * 提示对话框，点击返回键回到登录界面
 *
 */
public final class NoticeDialog implements View.OnClickListener {
	private LoginDialog dialog;
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private Button backButton;

	public NoticeDialog(LoginDialog dialog,int layoutId) {
		this.dialog = dialog;
		this.context=dialog.context;
		// The content view is replaced first, because the lookups below search this layout; it
		// must contain tv_lb_title, tv_lb_content and bt_back, or the next calls fail on null.
		this.dialog.setContentView(layoutId);
		titleView = (TextView) this.dialog.findViewById(ResourceUtil.getId(context,
				"tv_lb_title"));
		titleView.setText(AppConfig.noticeTitle);
		contentView = (TextView) this.dialog.findViewById(ResourceUtil.getId(
				context, "tv_lb_content"));
		contentView.setText(AppConfig.noticeContent);
		backButton=(Button) this.dialog.findViewById(ResourceUtil.getId(context, "bt_back"));
		backButton.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View view) {
		int id = view.getId();
		// Only bt_back is registered, but the id is still checked so any other view given this
		// listener does nothing.
		if (id == ResourceUtil.getId(context, "bt_back")) {
			// 返回登录界面
			new LoginDialogController(dialog,ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		}
	}

}
