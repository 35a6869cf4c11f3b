/*
 * A WebView with a horizontal ProgressBar laid over it, 20 pixels tall and as wide as the view,
 * kept at the top edge of the visible area as the content scrolls. Its inner Chrome client drives
 * the bar from page-load progress. It hides the bar at 100 and shows it again for any lower value.
 * It also cancels JavaScript alerts and sends console messages to the debug log.
 */
package com.vellevio.floatingView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.vellevio.util.ResourceUtil;

public class ProgressWebView extends WebView {
	private final static String TAG = ProgressWebView.class.getSimpleName();
	
    private ProgressBar progressBar;
     
    @SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
         
        //新建一个progressBar
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        
        // WebView is an AbsoluteLayout, so x=0 and y=0 place the bar at the top-left of the
        // content. onScrollChanged casts to these params and moves the bar.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 20, 0, 0);
        progressBar.setLayoutParams(lp);
        
        progressBar.setProgressDrawable(this.getResources().getDrawable(ResourceUtil.getDrawableId(context, "vellevio_wevbview_progressbar")));
         
        addView(progressBar);
        
        // The bar is only updated through this client, so replacing the Chrome client with
        // setWebChromeClient stops the progress display.
        setWebChromeClient(new ProgressChromeClient());
    }
    
    /**
     * Children of the WebView scroll with its content, so the new scroll offsets become the bar's
     * position. For example, after scrolling 300 pixels down, y is 300 and the bar stays at the
     * visible top.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
    	LayoutParams lp = ( LayoutParams )progressBar.getLayoutParams();
    	lp.x = l;
    	lp.y = t;
    	progressBar.setLayoutParams(lp);
    	super.onScrollChanged(l, t, oldl, oldt);
    }
    
    public final class ProgressChromeClient extends WebChromeClient {
    	
    	private ProgressWebView webView;
    	
    	public ProgressChromeClient(){
    		super();
    		webView = ProgressWebView.this;
    	}
    	
    	@Override
    	public final void onProgressChanged(WebView view, int newProgress) {
    		// Below 100 the bar is made visible again if it was hidden, so a new page load after a
    		// finished one shows progress again.
    		if (newProgress == 100) {
    			webView.progressBar.setVisibility(View.GONE);
    		} else {
    			if (webView.progressBar.getVisibility() == View.GONE) {
    				webView.progressBar.setVisibility(View.VISIBLE);
    			}
    			progressBar.setProgress(newProgress);
    			super.onProgressChanged(view, newProgress);
    		}

    	}
    	
		@Override
	    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
	        // Cancelling the alert and returning true marks it as handled, so no alert dialog
	        // appears.
	        result.cancel();
	        return true;
	    }
		
		@Override
		public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {  
			Log.d(TAG, "webview console " + consoleMessage.lineNumber() +" of " + consoleMessage.sourceId() + " : " + consoleMessage.message());  
	        // Returning true marks the message as consumed after it is logged here.
	        return true; 
	    }

    }

}
