package com.vellevio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.vellevio.util.AppConfig;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.VellevioTestBase;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends VellevioTestBase {
    private static final String BOUND = "vellevio_unband", UNBOUND = "vellevio_user_band";
    private String name;

    /** Logs a new account in through the login dialog, as the game does. */
    @Before
    public void setUp() {
        name = "uc" + System.nanoTime();
        server.addAccount(name, "secret1");
        login(name, "secret1");
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        screen = a;
        return a;
    }

    private UserCenterActivity home(String status) {
        return start(UserCenterActivity.class, new Intent(act, UserCenterActivity.class).putExtra("status", status));
    }

    /** The tile's image: vellevio_unband_* when bound, vellevio_user_band_* when not. */
    private String tileState(Activity a, String view) {
        String name = a.getResources().getResourceEntryName(
                shadowOf(a.findViewById(id(view)).getBackground()).getCreatedFromResId());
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

    private Intent backHome(Activity a) {
        Intent i = next(a, UserCenterActivity.class);
        assertEquals("usercenter", i.getStringExtra("status"));
        return i;
    }

    @Test
    public void homeShowsUserAndRoutesTilesByServerState() {
        server.account(name).mail = name + "@mail.test";
        UserCenterActivity home = homeWhen("iv_band_email", BOUND);
        assertEquals(str("vellevio_player_text") + server.account(name).uid, text("tv_user_id"));
        assertEquals(str("vellevio_account_text") + name, text("tv_user_name"));
        assertEquals(UNBOUND, tileState(home, "iv_band_phone"));
        click("iv_band_email");
        next(home, UserCenterUnbandEmail.class);
        click("iv_band_phone");
        next(home, UserCenterBandPhone.class);
        click("iv_modify_pwd");
        next(home, UserCenterModifyPwd.class);
    }

    @Test
    public void changePasswordChecksOldThenSavesNew() {
        UserCenterModifyPwd page = start(UserCenterModifyPwd.class, new Intent());
        assertEquals(name, text("tv_account_number"));
        type("et_pwd_input", "wrong12");
        type("et_new_pwd_input", "newpw123");
        type("et_confirm_new_pwd_input", "newpw123");
        click("iv_usercenter_commit");
        awaitToast("vellevio_input_wrong_pwd");
        assertEquals("secret1", server.account(name).pwd);

        type("et_pwd_input", "secret1");
        click("iv_usercenter_commit");
        backHome(page);
        assertEquals(str("vellevio_modify_pwd_success"), ShadowToast.getTextOfLatestToast());
        assertEquals("newpw123", server.account(name).pwd);
        assertEquals("newpw123", saved("password"));
    }

    @Test
    public void bindEmailShowsNoticeWhoseButtonReturnsHome() {
        UserCenterBandEmail page = start(UserCenterBandEmail.class, new Intent());
        type("et_email_input", name + "@mail.test");
        type("et_email_pwd_input", "secret1");
        click("iv_email_band_commit");
        confirmNotice();
        assertEquals(name + "@mail.test", server.account(name).mail);
        backHome(page);
    }

    @Test
    public void unbindEmailFromHome() {
        server.account(name).mail = name + "@mail.test";
        UserCenterActivity home = homeWhen("iv_band_email", BOUND);
        click("iv_band_email");
        UserCenterUnbandEmail page = start(UserCenterUnbandEmail.class, next(home, UserCenterUnbandEmail.class));
        assertEquals(name + "@mail.test", text("tv_unband_phone_number"));
        click("usercenter_unband_email_commit");
        backHome(page);
        assertEquals(str("vellevio_send_email_tip"), ShadowToast.getTextOfLatestToast());
        assertNull(server.account(name).mail);
    }

    @Test
    public void unbindEmailWithoutServerToastsTimeout() {
        start(UserCenterUnbandEmail.class, new Intent());
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        click("usercenter_unband_email_commit");
        awaitToast("vellevio_request_time_out_tip");
    }

    @Test
    public void bindPhoneWithCodeThenHomeShowsBound() {
        UserCenterBandPhone page = start(UserCenterBandPhone.class, new Intent());
        String phone = phone();
        type("et_pwd_input", "secret1");
        type("et_phone_input", phone);
        click("tv_get_code");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !view("tv_get_code").isEnabled();
            }
        });
        assertTrue(text("tv_get_code").endsWith("s")); // countdown
        String sent = server.lastCode(phone);
        type("et_code_input", sent.equals("000000") ? "111111" : "000000");
        click("iv_phone_band_commit");
        awaitToast("vellevio_band_phone_fail");
        assertNull(server.account(name).phone);

        type("et_code_input", sent);
        click("iv_phone_band_commit");
        Intent i = backHome(page);
        assertEquals(phone, server.account(name).phone);
        start(UserCenterActivity.class, i);
        homeWhen("iv_band_phone", BOUND);
    }

    @Test
    public void unbindPhoneWithCodeFromHome() {
        final String phone = phone();
        server.account(name).phone = phone;
        UserCenterActivity home = homeWhen("iv_band_phone", BOUND);
        click("iv_band_phone");
        UserCenterUnbandPhone page = start(UserCenterUnbandPhone.class, next(home, UserCenterUnbandPhone.class));
        assertEquals(phone, text("tv_unband_phone_number"));
        click("tv_unband_get_code");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCode(phone) != null && !view("tv_unband_get_code").isEnabled();
            }
        });
        String sent = server.lastCode(phone);
        type("et_unband_code_input", sent.equals("000000") ? "111111" : "000000");
        click("usercenter_unband_commit");
        awaitToast("vellevio_your_send_code_error");
        assertEquals(phone, server.account(name).phone);

        type("et_unband_code_input", sent);
        click("usercenter_unband_commit");
        backHome(page);
        assertEquals(str("vellevio_unband_success_tip"), ShadowToast.getTextOfLatestToast());
        assertNull(server.account(name).phone);
    }

    @Test
    public void webPagesLoadTheirUrlWithTokenAndTilesOpenCertification() {
        for (String status : new String[] { "msg", "gift", "zone", "bbs" }) {
            home(status);
            WebView web = (WebView) view("wb_user_info");
            assertEquals("http://127.0.0.1:8080/" + status + "?tokenid=" + AppConfig.token,
                    shadowOf(web).getLastLoadedUrl());
        }
        UserCenterActivity home = home("usercenter");
        for (String tile : new String[] { "iv_certification", "iv_custody" }) {
            screen = home;
            click(tile);
            Intent i = next(home, UserCertification.class);
            String url = i.getStringExtra("url");
            if (tile.equals("iv_certification")) { // realname?param=Base64(appId,channelId,token,sign)
                assertTrue(url.startsWith("https://"));
                String p = new String(Base64.decode(url.substring(url.indexOf("realname?param=") + 15), 0));
                assertTrue(p.startsWith(AppConfig.appId + "," + AppConfig.channelId + "," + AppConfig.token + ","));
            } else {
                assertEquals("http://wap.guardian.example/parent/?hidetop=1", url);
            }
            start(UserCertification.class, i);
            assertEquals(url, shadowOf((WebView) view("wb_user_info")).getLastLoadedUrl());
        }
    }
}
