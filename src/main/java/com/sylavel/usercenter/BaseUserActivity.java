/*
 * Base screen for the user center pages: it shows a shared title bar with back and close buttons
 * and swaps a page layout into its content area. Subclasses call baseSetContentView after
 * super.onCreate. They pass either no URL, for a native form, or a URL to load in a web view. Once
 * a web view exists, it also takes over the back key to step through its page history.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.floatingView.view.ProgressWebView;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

public class BaseUserActivity extends Activity implements View.OnClickListener{
	
	private TextView iv_title;
	private ImageButton iv_back;
	private ImageButton iv_close;
	
	private ProgressWebView webView ;
	private WebSettings webSettings ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(BaseUserActivity.this, "sylavel_common_title"));
		iv_back = (ImageButton) findViewById(ResourceUtil.getId(BaseUserActivity.this, "ib_center_back"));
		iv_close = (ImageButton) findViewById(ResourceUtil.getId(BaseUserActivity.this, "ib_center_close"));
		iv_title = (TextView) findViewById(ResourceUtil.getId(BaseUserActivity.this, "iv_center_title"));
		iv_back.setOnClickListener(this);
		iv_close.setOnClickListener(this);
	}
	
	/**
	 * Replaces whatever is in ll_content with the layout inflated from id. With a null hrefUrl
	 * nothing more happens and webView stays null. Otherwise the inflated layout must hold a
	 * ProgressWebView with id wb_user_info. That view gets JavaScript, DOM storage and file access
	 * on and caching off, then loads the URL with GameConfig.token appended as the tokenid query
	 * parameter.
	 */
	public void baseSetContentView(int id,String hrefUrl){
		if(hrefUrl == null){
			LinearLayout lineLayout = (LinearLayout) findViewById(ResourceUtil.getId(BaseUserActivity.this, "ll_content"));
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(id, null);
			lineLayout.removeAllViews();
			lineLayout.addView(view);
		}else{
			LinearLayout lineLayout = (LinearLayout) findViewById(ResourceUtil.getId(BaseUserActivity.this, "ll_content"));
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(id, null);
			lineLayout.removeAllViews();
			lineLayout.addView(view);
			webView = (ProgressWebView) findViewById(ResourceUtil.getId(BaseUserActivity.this, "wb_user_info"));
			webSettings = webView.getSettings();
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setDomStorageEnabled(true);
			// A plain WebViewClient keeps link navigation inside this web view instead of handing
			// it to an external browser.
			webView.setWebViewClient(new WebViewClient());
			webView.setDownloadListener(new WebDownloadListener(BaseUserActivity.this));
			webView.loadUrl(hrefUrl + "?tokenid=" + GameConfig.token);
		}
		
	}
	
	public ImageButton getLeftButton() {
		return iv_back;
	}
	
	public ImageButton getRightButton() {
		return iv_close;
	}

	public TextView getTitleView() {
		return iv_title;
	}

	/**
	 * Only the back button finishes here. The close button is registered in onCreate but left to
	 * subclasses, which receive these clicks by overriding this method because the listener is
	 * this.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(BaseUserActivity.this, "ib_center_back")) {
			finish();
		}
	}
	 
	/**
	 * When a web view exists, back steps through its history and the event is consumed; with no
	 * history left, the activity finishes and false is returned. Without a web view, the key goes
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean onKeyDown = false;
	if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK)) {
	    if (webView.canGoBack()){
	    	webView.goBack();
	    	onKeyDown = true;
	    }else{
	      finish();
	    }
	} else{
	 	onKeyDown = super.onKeyDown(keyCode, event);
	}
 	return onKeyDown;
	}
}
