/*
 * Tests the user-centre screens as separate Activities: the home screen and the screens that
 * change the password and bind or unbind a mail or phone. Each test logs in an account added to
 * the local server and builds the screen directly, with an optional status extra. It then drives
 * the fields and buttons and waits for a toast or for the screen to start the home screen again.
 * Server changes are read from the same Account object the server holds, so no extra request is
 * needed. awaitHome checks that each finished job goes back to UserCenterActivity with status
 * usercenter and CLEAR_TOP.
 */
package com.sylavel.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.sylavel.util.GameConfig;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.Utils;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import support.SylavelPages;
import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest extends SylavelPages {

    /**
     * Added fresh before each test; its fields are the server's record and are read and set
     * directly.
     */
    private AccountServer.Account account;

    @Before
    public void setUp() {
        account = server.addAccount(unique("uc"), "secret1");
    }

    /**
     * A null status builds the intent with no status extra at all.
     */
    private <T extends Activity> T open(Class<T> cls, String status) {
        Intent intent = new Intent();
        if (status != null) {
            intent.putExtra("status", status);
        }
        return on(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /**
     * Returns the resource id that the view's background came from, so tests can tell which bound
     * or unbound icon is showing.
     */
    private int drawableOf(String id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    /** Presses the view and waits for the toast with that string. */
    private void pressForToast(String id, String toast) {
        view(id).performClick();
        awaitToast(toast);
    }

    /** Waits until the screen returns to the user centre home. */
    private static void awaitHome(final Activity a) {
        // Polls until the screen has started another Activity, then removes that intent from the
        // queue so that later checks see only newer starts.
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("usercenter", next.getStringExtra("status"));
        // CLEAR_TOP brings the existing home screen back over the job screen instead of stacking a
        // new copy.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Clicks a tile and returns the class of the Activity it started; an unknown class name fails
     * the test.
     */
    private Class<?> started(Activity a, String tile) {
        view(tile).performClick();
        try {
            return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeShowsTheAccountAndOpensScreensByTheServersBoundState() {
        // A mail already on the server record makes home show the unbind-mail icon once its
        // account info is back.
        account.mail = "home@mail.example";
        logIn(account.name, "secret1");
        UserCenterActivity home = open(UserCenterActivity.class, "usercenter");
        final int bound = ResourceUtil.getDrawableId(home, "sylavel_unband_email");
        // The icon changes only after the account info reply, so the test waits for it before
        // reading the other views.
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return drawableOf("iv_band_email") == bound;
            }
        });
        assertEquals(string("sylavel_player_text") + account.uid, text("tv_user_id"));
        assertEquals(string("sylavel_account_text") + account.name, text("tv_user_name"));
        // No phone is bound, so the phone icon is the bind one and its tile opens the bind screen;
        // the bound mail tile opens the unbind screen.
        assertEquals(ResourceUtil.getDrawableId(home, "sylavel_user_band_phone"), drawableOf("iv_band_phone"));
        assertEquals(UserCenterUnbandEmail.class, started(home, "iv_band_email"));
        assertEquals(UserCenterBandPhone.class, started(home, "iv_band_phone"));
        assertEquals(UserCenterModifyPwd.class, started(home, "iv_modify_pwd"));

        view("iv_certification").performClick();
        Intent cert = shadowOf(home).getNextStartedActivity();
        // The real-name URL is built from appId, appKey and token passed through the params
        // builder, then Base64-encoded into the param query.
        String param = LoginParamsBuilder.getDecodeParams(new String[]{GameConfig.appId, GameConfig.appKey, GameConfig.token});
        assertEquals("https://mixsdk.example/userExt/realname?param=" + Utils.getBase64(param), cert.getStringExtra("url"));
        // Building the certification screen from that intent shows that it loads exactly the given
        // url in its WebView.
        UserCertification page = Robolectric.buildActivity(UserCertification.class, cert).setup().get();
        assertEquals(cert.getStringExtra("url"),
                shadowOf((android.webkit.WebView) page.findViewById(ResourceUtil.getId(page, "wb_user_info"))).getLastLoadedUrl());
        view("iv_custody").performClick();
        Intent custody = shadowOf(home).getNextStartedActivity();
        assertEquals(UserCertification.class.getName(), custody.getComponent().getClassName());
        // The custody tile opens the same web screen with a fixed parent page url.
        assertEquals("http://wap.example/parent/?hidetop=1", custody.getStringExtra("url"));
    }

    @Test
    public void changePasswordChecksTheOldOneThenChangesIt() {
        logIn(account.name, "secret1");
        UserCenterModifyPwd page = open(UserCenterModifyPwd.class, null);
        assertEquals(account.name, text("tv_account_number"));
        type("et_pwd_input", "wrong1");
        type("et_new_pwd_input", "newpass1");
        type("et_confirm_new_pwd_input", "newpass1");
        pressForToast("iv_usercenter_commit", "sylavel_input_wrong_pwd");
        // A refused old password leaves the server record unchanged.
        assertEquals("secret1", account.pwd);

        type("et_pwd_input", "secret1");
        view("iv_usercenter_commit").performClick();
        awaitHome(page);
        assertEquals("newpass1", account.pwd);
        // The success toast comes along with the return home.
        assertEquals(string("sylavel_modify_pwd_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindEmailShowsTheNoticeThenReturnsHome() {
        logIn(account.name, "secret1");
        UserCenterBandEmail page = open(UserCenterBandEmail.class, null);
        type("et_email_input", "bind@mail.example");
        type("et_email_pwd_input", "wrong1");
        pressForToast("iv_email_band_commit", "sylavel_band_email_fail_9");

        type("et_email_pwd_input", "secret1");
        view("iv_email_band_commit").performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                // The notice dialog appears only after the bind reply arrives.
                return ShadowDialog.getLatestDialog() instanceof BindConfirmDialog;
            }
        });
        assertEquals("bind@mail.example", account.mail);
        Dialog notice = ShadowDialog.getLatestDialog();
        // Its confirm button, found by id inside the dialog, sends the screen home.
        notice.findViewById(ResourceUtil.getId(page, "bind_confirm_btn")).performClick();
        awaitHome(page);
    }

    @Test
    public void unbindEmailSendsTheMailAndReturnsHome() {
        account.mail = "old@mail.example";
        logIn(account.name, "secret1");
        UserCenterUnbandEmail page = open(UserCenterUnbandEmail.class, null);
        GameConfig.serverUrl = server.url() + "none/"; // no such call: a transport failure
        pressForToast("usercenter_unband_email_commit", "sylavel_request_time_out_tip");
        // Restored so the second press reaches the real call.
        GameConfig.serverUrl = server.url();
        pressForToast("usercenter_unband_email_commit", "sylavel_send_email_tip");
        awaitHome(page);
        // Unbinding clears the mail on the server record.
        assertNull(account.mail);
    }

    @Test
    public void bindPhoneSendsACodeFillsItFromTheSmsAndBinds() {
        String phone = uniquePhone("139");
        logIn(account.name, "secret1");
        // Kept as a controller so that the screen can be destroyed at the end.
        ActivityController<UserCenterBandPhone> screen = Robolectric.buildActivity(UserCenterBandPhone.class).setup();
        UserCenterBandPhone page = on(screen.get());
        type("et_phone_input", phone);
        type("et_pwd_input", "wrong1");
        // The password is checked when a code is requested, so a wrong one gets no code.
        pressForToast("tv_get_code", "sylavel_band_pwd_error");

        type("et_pwd_input", "secret1");
        view("tv_get_code").performClick();
        awaitCountdown("tv_get_code");
        assertTrue(text("tv_get_code").startsWith(string("sylavel_get_code_time")));
        type("et_code_input", "000000");
        pressForToast("iv_phone_band_commit", "sylavel_band_phone_fail");

        // An SMS that carries the server's last code for this phone; the screen's observer fills
        // the code field from it.
        sms(page, "Your code is " + server.lastCode(phone));
        // The field is filled asynchronously, so the test waits until the typed wrong code has
        // been replaced.
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !text("et_code_input").equals("000000");
            }
        });
        assertEquals(server.lastCode(phone), text("et_code_input"));
        view("iv_phone_band_commit").performClick();
        awaitHome(page);
        assertEquals(phone, account.phone);
        screen.destroy(); // the screen stops watching the SMS inbox
        assertTrue(shadowOf(page.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }

    @Test
    public void unbindPhoneSendsACodeToTheBoundPhoneAndUnbinds() {
        String phone = uniquePhone("138");
        account.phone = phone;
        logIn(account.name, "secret1");
        UserCenterUnbandPhone page = open(UserCenterUnbandPhone.class, null);
        // The code goes to the phone already on the account, so no number is typed.
        view("tv_unband_get_code").performClick();
        awaitCountdown("tv_unband_get_code");
        type("et_unband_code_input", "000000");
        // A wrong code keeps the phone bound.
        pressForToast("usercenter_unband_commit", "sylavel_your_send_code_error");
        assertEquals(phone, account.phone);

        type("et_unband_code_input", server.lastCode(phone));
        view("usercenter_unband_commit").performClick();
        awaitHome(page);
        // Unbinding clears the phone on the server record.
        assertNull(account.phone);
    }
}
