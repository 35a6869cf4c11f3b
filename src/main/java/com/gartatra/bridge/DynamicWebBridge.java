/*
 * Connects a WebView page's JavaScript to the SdkCore singleton in both directions. Page calls
 * arrive through the @JavascriptInterface methods and, except init, are posted to the activity's
 * UI thread before reaching sdk. SDK results return through the SdkCallback methods, which on
 * success load a javascript: URL naming a page function with the result as a single-quoted string.
 * setWebView must run before any of these, since it supplies both the WebView and the activity
 * taken from its context. The lifecycle methods only forward to sdk, so the host activity has to
 * relay its own events to them.
 */
package com.gartatra.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.gartatra.SdkCallback;
import com.gartatra.SdkCore;
import com.tencent.smtt.sdk.WebView;

public class DynamicWebBridge implements SdkCallback {
	private SdkCore sdk = null;
	/**
	 * Single shared bridge, created lazily by getIntance; sdk is fetched once, in the private
	 * constructor.
	 */
	private static DynamicWebBridge instance = null;
	private static String  TAG  = "DynamicSDK";
	private WebView webView = null;
	private Activity activity = null;
	
	private DynamicWebBridge(){
		sdk = SdkCore.getInstance();
	}
	
	@JavascriptInterface
	public void init(){
		// Runs on the thread that invoked the JavaScript interface instead of being posted to the
		// UI thread like the other calls; this bridge is passed as the callback target, so results
		// come back through the onSdk callbacks below.
		sdk.init(activity,this);
	}

	@JavascriptInterface
	public void login(){
		Log.d(TAG,"login");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.login();
			}
		});
	}

	@JavascriptInterface
	public void uploadInfo(final String data){
		Log.d(TAG,"uploadInfo");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.uploadInfo(data);
			}
		});
	}

	@JavascriptInterface
	public void pay(final String payInfo){
		Log.d(TAG,"pay "+payInfo);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.pay(payInfo);
			}
		});
	}

	@JavascriptInterface
	public void logout(){
		Log.d(TAG,"logout");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.logout();

			}
		});
	}

	@JavascriptInterface
	public void exit(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.exit();

			}
		});
	}
	
	public void setWebView(WebView webView){
		this.webView = webView;
		// The WebView's context must be an Activity or this cast throws ClassCastException; every
		// later runOnUiThread call depends on this field being set.
		activity = (Activity)this.webView.getContext();
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; for example it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	public void initCallback(final String info){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// A null info becomes the text null inside the quotes, because escapeJs returns
				// null and string concatenation prints it.
				webView.loadUrl("javascript:initCallback('"+escapeJs(info)+"')");
			}
		});
	}
	
	public void loginCallback(final String info){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				webView.loadUrl("javascript:loginCallback('"+escapeJs(info)+ "')");
			}
		});
	}
	
	public void paymentCallback(final String info){
		// info is placed into the JSON as is, and the whole JSON is then escaped for the JS
		// literal; for example info abc gives {"ret":"success","info":"abc"}.
		final String json = String.format("{\"ret\":\"%s\",\"info\":\"%s\"}", "success", info);
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				webView.loadUrl("javascript:paymentCallback('"+escapeJs(json)+ "')");
			}
		});
	}
	
	public void logoutCallback(final String info){
		final String json = String.format("{\"ret\":\"%s\",\"info\":\"%s\"}", "success", info);
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				webView.loadUrl("javascript:logoutCallback('"+escapeJs(json)+ "')");
			}
		});
	}

	public void exitCallback(String info) {
		final String json = String.format("{\"ret\":\"%s\",\"info\":\"%s\"}", "successs", info);
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				webView.loadUrl("javascript:exitCallback('"+escapeJs(json)+ "')");
			}
		});
	}

	public void onResume(Activity activity){
		sdk.onResume(activity);
	}
	
	public void onStop(Activity activity){
		sdk.onStop(activity);
	}

	public void onStart(Activity activity){
		sdk.onStart(activity);
	}

	public void onPause(Activity activity){
		sdk.onPause(activity);
	}
	
	public void onRestart(Activity activity){
		sdk.onRestart(activity);
	}

	public void onDesotry(Activity activity){
		sdk.onDesotry(activity);
	}

	public void onConfigurationChanged(Configuration configuration){
		sdk.onConfigurationChanged(configuration);
	}
	
	public void onNewIntent(Activity activity, Intent intent){
		sdk.onNewIntent(activity, intent);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Locking on the class ensures only one instance is created even when several threads call
	 * this at the same time.
	 */
	public static DynamicWebBridge getIntance(){
		synchronized (DynamicWebBridge.class) {
			if(instance == null){
				instance = new DynamicWebBridge();
			}
		}
		return instance;
	}

	@Override
	public void onSdkInitCallback(boolean ret, String info) {
		// A false ret is dropped, so the page hears about init, login, payment and logout only
		// when they succeed.
		if(ret){
			initCallback(info);
		}
	}

	@Override
	public void onSdkLoginCallback(boolean ret, String info) {
		if(ret){
			loginCallback(info);
		}
	}

	@Override
	public void onSdkPaymentCallback(boolean ret, String info) {
		if(ret){
			paymentCallback(info);
		}
	}

	@Override
	public void onSdkLogoutCallback(boolean ret, String info) {
		if(ret){
			logoutCallback(info);
		}
	}

	@Override
	public void onSdkExitCallback(boolean ret, String info) {
		if(ret){
			// Ends the whole process on a successful exit; exitCallback is not called here, so the
			// page is not notified.
			System.exit(0);
		}
	}


}
