/*
 * Runs the app end to end under Robolectric. It points GameConfig at a freshly started local test
 * server, then builds and sets up the game Activity. It takes the SDK WebView from the content
 * view and reads the last URL that its wrapped android.webkit.WebView loaded. It checks the
 * application class and the game page prefix.
 */
package com.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (GameApplication, then GameActivity) against the account-server stand-in and prints
 * the game page it loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRun {

    @Test
    public void startsAndLoadsTheGamePage() throws Exception {
        // Set before the Activity is built, so the start-up run by setup() already has the test
        // server's address.
        com.sylavel.util.GameConfig.serverUrl = support.TestServer.start().url();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The cast shows getView() hands back a plain android.webkit.WebView, and its shadow is
        // what records loadUrl calls.
        String url = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
        System.out.println("Game page: " + url);
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/game/index.htm?param="));
    }
}
