/*
 * A WebView that draws its own horizontal ProgressBar as a child view pinned to the top of the
 * visible area. The constructor creates a 20-pixel bar, styles it with a drawable looked up by
 * name, adds it as a child and installs the inner ProgressChromeClient. That client shows and
 * advances the bar while a page loads and hides it at 100, logs JavaScript console output, and
 * suppresses alert dialogs. onScrollChanged moves the bar with the scroll offsets so it stays at
 * the top of the screen.
 */
package com.sylavel.floatingView.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sylavel.util.ResourceUtil;

public class ProgressWebView extends WebView {

    //自定义带进度条的webview
    private static final String TAG = ProgressWebView.class.getSimpleName(); //获取简单类名字符串
    private ProgressBar progressBar;//加载进度条组件

    public ProgressWebView(final Context context, final AttributeSet attrs) { //构造器
        super(context, attrs);

        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);//创建指定context的ProgressBar
        // AbsoluteLayout params are used because WebView lays out its children by absolute x and
        // y; the bar is full width, 20 px tall, and starts at the origin.
        this.progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams( //配置进度条位置参数
                AbsoluteLayout.LayoutParams.FILL_PARENT, 20, 0, 0));
        //配置进度条样式
        Drawable progressDrawable=getResources().getDrawable(ResourceUtil.getDrawableId(context, "sylavel_wevbview_progressbar"));
        this.progressBar.setProgressDrawable(progressDrawable);
        this.addView(this.progressBar); //添加进度条为子组件
        this.setWebChromeClient(new ProgressWebView.ProgressChromeClient()); //设置WebChromeClient
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) { //当WebView滚动时，更新当前的ProgressBar位置
        // The cast holds because the constructor set AbsoluteLayout params. Copying the scroll
        // offsets into x and y keeps the bar at the top of the viewport; for example, scrolling
        // down 300 px places it at y = 300.
        final AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) this.progressBar.getLayoutParams();//获取progressbar参数
        lp.x = l;//设置x坐标
        lp.y = t;//设置y坐标
        this.progressBar.setLayoutParams(lp);//重新设置进度的ProgressBar参数
        super.onScrollChanged(l, t, oldl, oldt);//调用父类方法
    }

    //自定义进度及JS警告处理
    public final class ProgressChromeClient extends WebChromeClient {

        private ProgressWebView webView;//声明内部对象webView  自定义的webview

        public ProgressChromeClient() { //构造器初始化对象
            super();//调用父类构造器
            // Keeps the enclosing view so the callbacks reach its progress bar whatever WebView
            // argument they are given.
            this.webView = ProgressWebView.this;
        }

        @Override
        public final void onProgressChanged(final WebView view, final int newProgress) { //改变网页URL加载时的进度
            // At 100 the bar is hidden and the super call is skipped. Any lower value first
            // re-shows a hidden bar, so a new page load brings the bar back before its progress is
            // set.
            if (newProgress == 100) { //当100的时候，隐藏进度条组件
                this.webView.progressBar.setVisibility(View.GONE);//不占用屏幕空间
            } else {
                if (this.webView.progressBar.getVisibility() == View.GONE) { //判断进度条组件是否不可见
                    this.webView.progressBar.setVisibility(View.VISIBLE);//设置可见
                }
                this.webView.progressBar.setProgress(newProgress);//设置进度值
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) { //将JS控制台信息输出到日志
            Log.d(TAG, "webview console "+consoleMessage.lineNumber()+" of "+consoleMessage.sourceId()+" : "+consoleMessage.message());
            // Returning true marks the message as handled, so the WebView does not do its own
            // console handling.
            return true;
        }

        @Override
        public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            //忽略网页JS警告信息，不显示对话框
            result.cancel();//取消该警告
            return true;
        }
    }

}
