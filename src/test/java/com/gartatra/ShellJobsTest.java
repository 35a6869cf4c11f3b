/*
 * Drives the bridge methods the game page calls against a started GameActivity and a local test
 * server. startGame replaces the base class's start with the real game Activity and the bridge's
 * init, so each test begins with the init callback already loaded. Results come back as
 * javascript: URLs loaded into the page's WebView. pageGot reads those URLs after draining the
 * main looper, and awaitLoginCallback polls them and parses the JSON payload. GameConfig and the
 * pay class's paid flag are static and shared across tests, so tearDown clears the flag.
 */
package com.gartatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.application.GameActivity;
import com.gartatra.bridge.DynamicWebBridge;
import com.sylavel.sdk.SDKEntry;
import com.sylavel.util.GameConfig;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import accountserver.AccountServer;
import support.SylavelPages;
import support.TestServer;
import third.sdk.NINSWApplication;
import third.sdk.NINSWPay;

/** The page's calls into the DynamicSDK bridge of the started game Activity, and what the page gets back. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends SylavelPages {

    /**
     * Bridge singleton from its static getter; the tests call its methods the way the page would.
     */
    private DynamicWebBridge page;

    /** The shell's own start in place of the bare Activity: the GameActivity, whose page's init loads the settings. */
    @Before
    @Override
    public void startGame() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        page = DynamicWebBridge.getIntance();
        // init runs here, so the init callback is the first URL the page gets; initReachesThePage
        // and the unpaid check both rely on it still being last.
        page.init();
        // Assigned again after init, so every later request in a test goes to this test server
        // whatever start-up left in the setting.
        GameConfig.serverUrl = server.url();
    }

    @After
    public void tearDown() {
        // The paid flag is static and outlives the test; payIsUnpaidUnlessSetPaid sets it true, so
        // it is reset here to keep other tests unpaid.
        NINSWPay.setPaid(false);
    }

    /** The last URL the game page's WebView loaded (X5 falls back to the system WebView). */
    private String pageGot() {
        // Runs the main-looper tasks queued so far, so loads posted from background replies are
        // recorded before the last URL is read.
        ShadowLooper.idleMainLooper();
        // The SDK WebView is the first child of the content view.
        WebView x5 = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl();
    }

    private JSONObject awaitLoginCallback() throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled until the page has received the login callback instead of the earlier
                // init callback.
                return pageGot().startsWith("javascript:loginCallback('");
            }
        });
        String url = pageGot();
        // Cuts the javascript:loginCallback(' prefix and the closing ') (two characters) to leave
        // the JSON; e.g. javascript:loginCallback('{"uid":"7"}') yields {"uid":"7"}.
        return new JSONObject(url.substring("javascript:loginCallback('".length(), url.length() - 2));
    }

    /**
     * Adds a server account and also stores its name and password as the remembered login, which
     * makes login() take the quick path that needs no typing.
     */
    private AccountServer.Account saveAccount() {
        String name = unique("shell");
        remember(name, "secret1");
        return server.addAccount(name, "secret1");
    }

    @Test
    public void initReachesThePage() {
        // After startGame only the init callback has been loaded, so it is still the last URL.
        assertEquals("javascript:initCallback('init success')", pageGot());
    }

    @Test
    public void loginDialogLogsInAndThePageGetsUidAndToken() throws Exception {
        AccountServer.Account account = server.addAccount(unique("shell"), "secret1");
        page.login();
        Dialog dialog = on(ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        enter(account.name, "secret1");
        JSONObject got = awaitLoginCallback();
        assertEquals(account.uid, got.getString("uid"));
        assertEquals(GameConfig.token, got.getString("token"));
        assertEquals(account.name, got.getString("account"));
        // The login dialog is closed once login succeeds.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savedAccountLogsInByItself() throws Exception {
        AccountServer.Account account = saveAccount();
        page.login();
        Dialog quick = on(ShadowDialog.getLatestDialog());
        // The quick-login dialog shows the remembered name while it logs in by itself.
        assertEquals(account.name, text("tv_account_logining_tip"));
        assertEquals(account.uid, awaitLoginCallback().getString("uid"));
        assertFalse(quick.isShowing());
    }

    @Test
    public void switchUserShowsTheLoginPage() {
        AccountServer.Account account = saveAccount();
        page.login();
        Dialog quick = on(ShadowDialog.getLatestDialog());
        // Pressing switch user during quick login closes that dialog and opens the login dialog
        // with the remembered name already filled in.
        view("tv_swtich_user").performClick();
        assertFalse(quick.isShowing());
        Dialog login = on(ShadowDialog.getLatestDialog());
        assertTrue(login.isShowing());
        assertEquals(account.name, text("user_edit"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        saveAccount();
        page.login();
        awaitLoginCallback();
        assertTrue(SDKEntry.getSdkInstance().loggedIn);
        page.logout();
        // Lets the posted logout callback reach the page before the token and the logged-in flag
        // are checked.
        ShadowLooper.idleMainLooper();
        assertNull(GameConfig.token);
        assertFalse(SDKEntry.getSdkInstance().loggedIn);
        assertEquals("javascript:logoutCallback('{\"ret\":\"success\",\"info\":\"logout success\"}')", pageGot());
    }

    @Test
    public void exitDialogConfirmReportsAndCancelCloses() {
        // One-element array so the anonymous callback can record the exit result; it stays null
        // while no exit is reported.
        final String[] exit = new String[1];
        // Inits the core again with a callback that records only exit results; the other callbacks
        // ignore their calls.
        SdkCore.getInstance().init(activity, new SdkCallback() {
            public void onSdkInitCallback(boolean ret, String info) {
            }

            public void onSdkLoginCallback(boolean ret, String info) {
            }

            public void onSdkPaymentCallback(boolean ret, String info) {
            }

            public void onSdkLogoutCallback(boolean ret, String info) {
            }

            public void onSdkExitCallback(boolean ret, String info) {
                exit[0] = ret + " " + info;
            }
        });
        SdkCore.getInstance().exit();
        Dialog dialog = on(ShadowDialog.getLatestDialog());
        // Cancel closes the dialog without reaching onSdkExitCallback.
        view("find_pwd_cancel_btn").performClick();
        assertFalse(dialog.isShowing());
        assertNull(exit[0]);

        // A second exit call opens a new dialog, which is confirmed this time; ret true and info
        // "exit" give "true exit".
        SdkCore.getInstance().exit();
        dialog = on(ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        view("find_pwd_confirm_btn").performClick();
        assertEquals("true exit", exit[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payIsUnpaidUnlessSetPaid() {
        page.pay("{\"item\":\"gold\"}");
        // Without the paid flag no payment callback reaches the page, so the last URL is still the
        // init callback.
        assertEquals("javascript:initCallback('init success')", pageGot());
        NINSWPay.setPaid(true);
        page.pay("{\"item\":\"gold\"}");
        assertEquals("javascript:paymentCallback('{\"ret\":\"success\",\"info\":\"paid\"}')", pageGot());
    }

    @Test
    public void uploadInfoReachesTheChannelSdk() {
        page.uploadInfo("{\"role\":\"r1\",\"server\":\"s1\"}");
        // The JSON string arrives unchanged as the channel SDK's last info.
        assertEquals("{\"role\":\"r1\",\"server\":\"s1\"}", NINSWApplication.getLastInfo());
    }
}
