/*
 * Hosts a screen with a shared title bar and a content area that subclasses fill through
 * baseSetContentView. The content is either a plain inflated layout, or a layout holding a web
 * view that loads a URL with the current token appended. onCreate must run first, because it
 * installs the title layout and sends clicks on the back and close buttons to onClick. Subclasses
 * extend onClick for their own views. Once a URL has been loaded, the hardware back key walks the
 * web view's history before it closes the screen.
 */
package com.vellevio.usercenter;

import android.app.Activity;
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

import com.vellevio.floatingView.view.ProgressWebView;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;

public class BaseUserActivity extends Activity implements View.OnClickListener {
	private ImageButton iv_back;
	private ImageButton iv_close;
	private TextView iv_title;
	private WebSettings webSettings;
	private ProgressWebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(this, "vellevio_common_title"));
		iv_back = (ImageButton) this.findViewById(ResourceUtil.getId(this, "ib_center_back"));
		iv_close = (ImageButton) this.findViewById(ResourceUtil.getId(this,"ib_center_close"));
		iv_title = (TextView) this.findViewById(ResourceUtil.getId(this,"iv_center_title"));
		iv_back.setOnClickListener(this);
		iv_close.setOnClickListener(this);
	}
	
	public void baseSetContentView(int layout,String url){
		
		if (url==null) {
			LinearLayout ll_content = (LinearLayout) findViewById(ResourceUtil
					.getId(this, "ll_content"));
			LayoutInflater mInflater;
			mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// With a null root, the layout_* attributes on the layout's root element are not
			// applied.
			View mView = mInflater.inflate(layout, null);
			ll_content.removeAllViews();
			ll_content.addView(mView);

		} else {
			LinearLayout ll_content = (LinearLayout) findViewById(ResourceUtil
					.getId(this, "ll_content"));
			LayoutInflater mInflater;
			mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View mView = mInflater.inflate(layout, null);
			ll_content.removeAllViews();
			ll_content.addView(mView);
			// webView is only assigned in this branch, and onKeyDown uses its non-null value to
			// decide whether back should navigate history.
			webView = (ProgressWebView)this.findViewById(ResourceUtil.getId(this, "wb_user_info"));
			webSettings = webView.getSettings();
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setDomStorageEnabled(true);
			// A plain WebViewClient keeps link navigation inside this web view instead of handing
			// it to an external browser.
			webView.setWebViewClient(new WebViewClient());
			webView.setDownloadListener(new UserDownloadListener(BaseUserActivity.this));
			webView.loadUrl(url+"?tokenid="+ AppConfig.token);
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
	 * Only the back button is handled here. The close button is registered in onCreate but does
	 * nothing unless a subclass handles it.
	 */
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "ib_center_back")) {
			this.finish();
		} 
		
	}
	
	/**
	 * When a web page is shown, back goes one step back in its history and consumes the key. With
	 * no history left, the activity finishes. Every other key, and back when no web view exists,
	 * uses the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result;
		if(webView != null && keyCode == KeyEvent.KEYCODE_BACK){
			if(webView.canGoBack()){
				
				webView.goBack();
				result = true;
			}else{
				this.finish();
				result = false;
			}
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

}
