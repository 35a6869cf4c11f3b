package com.vellevio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevio.login.LoginResult;
import com.vellevio.sdk.SDKEntry;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private static final String BOUND = "vellevio_unband", UNBOUND = "vellevio_user_band";
    private AccountServer server;
    private Activity act;
    private String name;
    private int code;

    /** Logs a new account in through the login dialog, as the game does. */
    @Before
    public void login() throws Exception {
        server = TestServer.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        name = "uc" + System.nanoTime();
        server.addAccount(name, "secret1");
        code = 99;
        SDKEntry.getSdkInstance().login(act, new SdkCallback() {
            @Override
            public void onLoginCallback(int c, LoginResult r, String msg) {
                code = c;
            }
        });
        AppConfig.serverUrl = server.url();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id("user_edit"))).setText(name);
        ((EditText) d.findViewById(id("pwd_edit"))).setText("secret1");
        d.findViewById(id("enter_btn")).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return code == 0;
            }
        });
    }

    private int id(String n) {
        return ResourceUtil.getId(act, n);
    }

    private String str(String n) {
        return act.getString(ResourceUtil.getStringId(act, n));
    }

    private static void await(Callable<Boolean> c) {
        TestServer.await(c);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private UserCenterActivity home(String status) {
        return start(UserCenterActivity.class, new Intent(act, UserCenterActivity.class).putExtra("status", status));
    }

    /** The tile's image: vellevio_unband_* when bound, vellevio_user_band_* when not. */
    private static String tileState(Activity a, String view) {
        String name = a.getResources().getResourceEntryName(
                shadowOf(a.findViewById(ResourceUtil.getId(a, view)).getBackground()).getCreatedFromResId());
        return name.substring(0, name.lastIndexOf('_'));
    }

    /** Home after the server's info: waits until the tile shows the given state. */
    private UserCenterActivity homeWhen(final String tile, final String state) {
        final UserCenterActivity home = home("usercenter");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tileState(home, tile).equals(state);
            }
        });
        return home;
    }

    /** Waits for the next Activity the screen starts and checks its class. */
    private static Intent next(final Activity a, Class<?> cls) {
        final Intent[] got = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                return (got[0] = shadowOf(a).getNextStartedActivity()) != null;
            }
        });
        assertEquals(cls.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    private static void click(Activity a, String view) {
        a.findViewById(ResourceUtil.getId(a, view)).performClick();
    }

    private static void type(Activity a, String view, String text) {
        ((EditText) a.findViewById(ResourceUtil.getId(a, view))).setText(text);
    }

    private static String text(Activity a, String view) {
        return ((TextView) a.findViewById(ResourceUtil.getId(a, view))).getText().toString();
    }

    private void awaitToast(final String n) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return str(n).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private Intent backHome(Activity a) {
        Intent i = next(a, UserCenterActivity.class);
        assertEquals("usercenter", i.getStringExtra("status"));
        return i;
    }

    @Test
    public void homeShowsUserAndRoutesTilesByServerState() {
        server.account(name).mail = name + "@mail.test";
        UserCenterActivity home = homeWhen("iv_band_email", BOUND);
        assertEquals(str("vellevio_player_text") + server.account(name).uid, text(home, "tv_user_id"));
        assertEquals(str("vellevio_account_text") + name, text(home, "tv_user_name"));
        assertEquals(UNBOUND, tileState(home, "iv_band_phone"));
        click(home, "iv_band_email");
        next(home, UserCenterUnbandEmail.class);
        click(home, "iv_band_phone");
        next(home, UserCenterBandPhone.class);
        click(home, "iv_modify_pwd");
        next(home, UserCenterModifyPwd.class);
    }

    @Test
    public void changePasswordChecksOldThenSavesNew() {
        UserCenterModifyPwd page = start(UserCenterModifyPwd.class, new Intent());
        assertEquals(name, text(page, "tv_account_number"));
        type(page, "et_pwd_input", "wrong12");
        type(page, "et_new_pwd_input", "newpw123");
        type(page, "et_confirm_new_pwd_input", "newpw123");
        click(page, "iv_usercenter_commit");
        awaitToast("vellevio_input_wrong_pwd");
        assertEquals("secret1", server.account(name).pwd);

        type(page, "et_pwd_input", "secret1");
        click(page, "iv_usercenter_commit");
        backHome(page);
        assertEquals(str("vellevio_modify_pwd_success"), ShadowToast.getTextOfLatestToast());
        assertEquals("newpw123", server.account(name).pwd);
        assertEquals("newpw123", page.getSharedPreferences("vellevio_self", 0).getString("password", ""));
    }

    @Test
    public void bindEmailShowsNoticeWhoseButtonReturnsHome() {
        UserCenterBandEmail page = start(UserCenterBandEmail.class, new Intent());
        type(page, "et_email_input", name + "@mail.test");
        type(page, "et_email_pwd_input", "secret1");
        click(page, "iv_email_band_commit");
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && d.findViewById(id("bt_notice_confirm")) != null;
            }
        });
        assertEquals(name + "@mail.test", server.account(name).mail);
        ShadowDialog.getLatestDialog().findViewById(id("bt_notice_confirm")).performClick();
        backHome(page);
    }

    @Test
    public void unbindEmailFromHome() {
        server.account(name).mail = name + "@mail.test";
        UserCenterActivity home = homeWhen("iv_band_email", BOUND);
        click(home, "iv_band_email");
        UserCenterUnbandEmail page = start(UserCenterUnbandEmail.class, next(home, UserCenterUnbandEmail.class));
        assertEquals(name + "@mail.test", text(page, "tv_unband_phone_number"));
        click(page, "usercenter_unband_email_commit");
        backHome(page);
        assertEquals(str("vellevio_send_email_tip"), ShadowToast.getTextOfLatestToast());
        assertNull(server.account(name).mail);
    }

    @Test
    public void unbindEmailWithoutServerToastsTimeout() {
        UserCenterUnbandEmail page = start(UserCenterUnbandEmail.class, new Intent());
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        click(page, "usercenter_unband_email_commit");
        awaitToast("vellevio_request_time_out_tip");
    }

    @Test
    public void bindPhoneWithCodeThenHomeShowsBound() {
        final UserCenterBandPhone page = start(UserCenterBandPhone.class, new Intent());
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        type(page, "et_pwd_input", "secret1");
        type(page, "et_phone_input", phone);
        click(page, "tv_get_code");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !page.findViewById(ResourceUtil.getId(page, "tv_get_code")).isEnabled();
            }
        });
        assertTrue(text(page, "tv_get_code").endsWith("s")); // countdown
        String sent = server.lastCode(phone);
        type(page, "et_code_input", sent.equals("000000") ? "111111" : "000000");
        click(page, "iv_phone_band_commit");
        awaitToast("vellevio_band_phone_fail");
        assertNull(server.account(name).phone);

        type(page, "et_code_input", sent);
        click(page, "iv_phone_band_commit");
        Intent i = backHome(page);
        assertEquals(phone, server.account(name).phone);
        start(UserCenterActivity.class, i);
        homeWhen("iv_band_phone", BOUND);
    }

    @Test
    public void unbindPhoneWithCodeFromHome() {
        final String phone = "138" + (10000000 + System.nanoTime() % 90000000);
        server.account(name).phone = phone;
        UserCenterActivity home = homeWhen("iv_band_phone", BOUND);
        click(home, "iv_band_phone");
        final UserCenterUnbandPhone page = start(UserCenterUnbandPhone.class, next(home, UserCenterUnbandPhone.class));
        assertEquals(phone, text(page, "tv_unband_phone_number"));
        click(page, "tv_unband_get_code");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCode(phone) != null && !page.findViewById(ResourceUtil.getId(page, "tv_unband_get_code")).isEnabled();
            }
        });
        String sent = server.lastCode(phone);
        type(page, "et_unband_code_input", sent.equals("000000") ? "111111" : "000000");
        click(page, "usercenter_unband_commit");
        awaitToast("vellevio_your_send_code_error");
        assertEquals(phone, server.account(name).phone);

        type(page, "et_unband_code_input", sent);
        click(page, "usercenter_unband_commit");
        backHome(page);
        assertEquals(str("vellevio_unband_success_tip"), ShadowToast.getTextOfLatestToast());
        assertNull(server.account(name).phone);
    }

    @Test
    public void webPagesLoadTheirUrlWithTokenAndTilesOpenCertification() {
        for (String status : new String[] { "msg", "gift", "zone", "bbs" }) {
            UserCenterActivity page = home(status);
            WebView web = (WebView) page.findViewById(id("wb_user_info"));
            assertEquals("http://127.0.0.1:8080/" + status + "?tokenid=" + AppConfig.token,
                    shadowOf(web).getLastLoadedUrl());
        }
        UserCenterActivity home = home("usercenter");
        for (String tile : new String[] { "iv_certification", "iv_custody" }) {
            click(home, tile);
            Intent i = next(home, UserCertification.class);
            String url = i.getStringExtra("url");
            if (tile.equals("iv_certification")) { // realname?param=Base64(appId,channelId,token,sign)
                String p = new String(Base64.decode(url.substring(url.indexOf("realname?param=") + 15), 0));
                assertTrue(p.startsWith(AppConfig.appId + "," + AppConfig.channelId + "," + AppConfig.token + ","));
            } else {
                assertEquals("http://wap.guardian.example/parent/?hidetop=1", url);
            }
            UserCertification page = start(UserCertification.class, i);
            assertEquals(url, shadowOf((WebView) page.findViewById(id("wb_user_info"))).getLastLoadedUrl());
        }
    }
}
