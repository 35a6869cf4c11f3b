/*
 * Activity that opens the web page given by the "url" extra in a ProgressWebView. onCreate
 * replaces the content area with the sylavel_user_gift layout, then finds the web view in it. It
 * sets up JavaScript, DOM storage, caching and window options before loading the page.
 */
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
	private ProgressWebView webView;
	private WebSettings webSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		// Throws if the intent has no extras; a missing "url" key gives null.
		url = this.getIntent().getExtras().getString("url");
		
		final LinearLayout contentLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_content")); 
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(ResourceUtil.getLayoutId(this, "sylavel_user_gift"), null);  
        // Existing children are removed so that only the inflated layout is shown.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        
        // Looked up only after addView, because findViewById searches the attached view tree.
        webView = (ProgressWebView) findViewById(ResourceUtil.getId(this, "wb_user_info"));
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setAllowFileAccess(true); 
		// LOAD_NO_CACHE fetches every resource from the network rather than from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(false);  
		webSettings.setDomStorageEnabled(true);  
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);
		
		// A plain WebViewClient keeps link navigation inside this view rather than opening an
		// outside app.
		webView.setWebViewClient(new WebViewClient());
		// Downloads started by the page are passed to WebDownloadListener.
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.loadUrl(url);
	}
}
