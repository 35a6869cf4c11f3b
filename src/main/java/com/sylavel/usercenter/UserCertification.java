package com.sylavel.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sylavel.floatingView.view.ProgressWebView;
import com.sylavel.util.ResourceUtil;

public class UserCertification extends BaseUserActivity {

	private String url;
	private ProgressWebView wb;
	private WebSettings ws;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		// Throws if the starting intent has no extras; the "url" extra must be supplied by the
		// caller.
		url = this.getIntent().getExtras().getString("url");
		
		final LinearLayout contentLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_content")); 
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The web view lives in the gift layout, so that layout must contain "wb_user_info".
        final View view = inflater.inflate(ResourceUtil.getLayoutId(this, "sylavel_user_gift"), null);  
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        
        wb = (ProgressWebView) findViewById(ResourceUtil.getId(this, "wb_user_info"));
		ws = wb.getSettings();
		ws.setJavaScriptEnabled(true);  
		ws.setAllowFileAccess(true); 
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setBuiltInZoomControls(false);  
		ws.setDomStorageEnabled(true);  
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSupportMultipleWindows(true);
		
		// A plain WebViewClient keeps link navigation inside this view instead of opening an
		// external browser.
		wb.setWebViewClient(new WebViewClient());
		wb.setDownloadListener(new WebDownloadListener(this));
		wb.loadUrl(url);
	}
}
