/*
 * Shows a web page whose address comes from the launching intent's url extra, inside a
 * ProgressWebView inflated into the activity's ll_content container.
 */
package com.vellevio.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.vellevio.floatingView.view.ProgressWebView;
import com.vellevio.util.ResourceUtil;

public class UserCertification  extends BaseUserActivity {
	private ProgressWebView wb;
	private WebSettings ws;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
	    Bundle b= getIntent().getExtras();
		// Requires extras: getExtras returns null when the intent carries none, and this call
		// would then throw.
		url=b.getString("url");
		LinearLayout ll= (LinearLayout) findViewById(ResourceUtil.getId(UserCertification.this, "ll_content"));
		//加载Layout
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=mLayoutInflater.inflate(ResourceUtil.getLayoutId(this, "vellevio_user_gift"), null);
		// The container is emptied before the inflated view goes in, and wb is looked up only
		// after addView so findViewById can reach it.
		ll.removeAllViews();
		ll.addView(view);
		wb = (ProgressWebView) findViewById(ResourceUtil.getId(this,
				"wb_user_info"));
		ws = wb.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);
		// 设置缓存
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setBuiltInZoomControls(false);
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSupportMultipleWindows(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to a
		// browser.
		wb.setWebViewClient(new WebViewClient());

		wb.setDownloadListener(new UserDownloadListener(this));

		// 加载网址
		wb.loadUrl(url);
	}

}
