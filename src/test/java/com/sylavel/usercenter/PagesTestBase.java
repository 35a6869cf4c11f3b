package com.sylavel.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import support.TestServer;

/** Shows the login dialog as the game does, against the stand-in, and drives its pages by view name. */
abstract class PagesTestBase {

    AccountServer server;
    Activity activity;
    com.sylavel.login.LoginDialog dialog;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.load(activity);
        GameConfig.serverUrl = server.url();
    }

    void showLogin() {
        dialog = new com.sylavel.login.LoginDialog(activity,
                ResourceUtil.getStyleId(activity, "sylavel_dialog"), null);
        dialog.initLogin();
    }

    View view(String id) {
        return dialog.findViewById(ResourceUtil.getId(activity, id));
    }

    void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    String string(String name) {
        return activity.getString(ResourceUtil.getStringId(activity, name));
    }

    void awaitView(final String id) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(id) != null;
            }
        });
    }

    void awaitToast(final String name) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return string(name).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static String uniquePhone(String prefix) {
        return prefix + String.format("%08d", System.nanoTime() % 100000000L);
    }
}
