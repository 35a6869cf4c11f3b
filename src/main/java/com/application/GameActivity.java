/*
 * Shows the game page in an X5 WebView and passes every Activity lifecycle event, configuration
 * change, new intent and activity result on to the DynamicWebBridge. onCreate has to run first: it
 * gets the bridge, gives it the WebView, exposes it to page JavaScript as DynamicSDK, and only
 * then loads the page path. The other overrides call super before they call the bridge.
 */
package com.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gartatra.bridge.DynamicWebBridge;
import com.gartatra.util.DynamicHelper;
import com.tencent.smtt.sdk.WebView;

/** The game's screen: an X5 WebView showing the game page, with the SDK bridge as "DynamicSDK". */
public class GameActivity extends Activity {

    private DynamicWebBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        bridge = DynamicWebBridge.getIntance();
        bridge.setWebView(webView);
        // The interface is added before loadUrl so that scripts on the page can see DynamicSDK as
        // soon as the page starts to load.
        webView.addJavascriptInterface(bridge, "DynamicSDK");
        setContentView(webView);
        webView.loadUrl(DynamicHelper.GetDynamicPath(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bridge field is set in onCreate, and Android runs onCreate before onStart, so the
        // field is set here and in every later callback.
        bridge.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bridge.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bridge.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        bridge.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bridge.onDesotry(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bridge.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bridge.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(requestCode, resultCode, data);
    }
}
