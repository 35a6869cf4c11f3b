/*
 * A download link is not fetched inside the WebView; its URL goes to an ACTION_VIEW intent. If no
 * app can handle the URL, startActivity throws ActivityNotFoundException.
 */
package com.sylavel.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link in a user-centre web page opens in the browser. */
final class WebDownloadListener implements DownloadListener {

    private final Activity activity;

    WebDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
