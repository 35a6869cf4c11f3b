package com.sylavel.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.login.LoginDialog;
import com.sylavel.login.LoginResult;
import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.util.GameConfig;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.Utils;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    private AccountServer server;
    private AccountServer.Account account;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        account = server.addAccount("uc" + Long.toHexString(System.nanoTime()), "secret1");
    }

    /** Logs in through the login dialog as the game does; returns the game's Activity. */
    public static Activity login(AccountServer server, String name, String pwd) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.load(game);
        GameConfig.serverUrl = server.url();
        final LoginResult[] result = new LoginResult[1];
        LoginDialog dialog = new LoginDialog(game, ResourceUtil.getStyleId(game, "sylavel_dialog"),
                new LoginCallback() {
                    public void onLoginSuccess(int code, LoginResult info) {
                        result[0] = info;
                    }

                    public void onLoginFailed(int code, String msg) {
                    }

                    public void onLoginError(String msg) {
                    }
                });
        dialog.initLogin();
        ((EditText) dialog.findViewById(ResourceUtil.getId(game, "user_edit"))).setText(name);
        ((EditText) dialog.findViewById(ResourceUtil.getId(game, "pwd_edit"))).setText(pwd);
        dialog.findViewById(ResourceUtil.getId(game, "enter_btn")).performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return game;
    }

    private static <T extends Activity> T open(Class<T> cls, String status) {
        Intent intent = new Intent();
        if (status != null) {
            intent.putExtra("status", status);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity a, String id) {
        return (T) a.findViewById(ResourceUtil.getId(a, id));
    }

    private static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    private static int drawableOf(Activity a, String id) {
        return shadowOf(a.findViewById(ResourceUtil.getId(a, id)).getBackground()).getCreatedFromResId();
    }

    private static String string(Activity a, String name) {
        return a.getString(ResourceUtil.getStringId(a, name));
    }

    /** Presses the view and waits for the toast with that string. */
    private static void pressForToast(final Activity a, String id, String toast) {
        final String text = string(a, toast);
        a.findViewById(ResourceUtil.getId(a, id)).performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the screen returns to the user centre home. */
    private static void awaitHome(final Activity a) {
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("usercenter", next.getStringExtra("status"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static Class<?> started(Activity a, String tile) {
        view(a, tile).performClick();
        try {
            return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeShowsTheAccountAndOpensScreensByTheServersBoundState() {
        account.mail = "home@mail.example";
        login(server, account.name, "secret1");
        final UserCenterActivity home = open(UserCenterActivity.class, "usercenter");
        final int bound = ResourceUtil.getDrawableId(home, "sylavel_unband_email");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return drawableOf(home, "iv_band_email") == bound;
            }
        });
        assertEquals(string(home, "sylavel_player_text") + account.uid, ((TextView) view(home, "tv_user_id")).getText().toString());
        assertEquals(string(home, "sylavel_account_text") + account.name, ((TextView) view(home, "tv_user_name")).getText().toString());
        assertEquals(ResourceUtil.getDrawableId(home, "sylavel_user_band_phone"), drawableOf(home, "iv_band_phone"));
        assertEquals(UserCenterUnbandEmail.class, started(home, "iv_band_email"));
        assertEquals(UserCenterBandPhone.class, started(home, "iv_band_phone"));
        assertEquals(UserCenterModifyPwd.class, started(home, "iv_modify_pwd"));

        view(home, "iv_certification").performClick();
        Intent cert = shadowOf(home).getNextStartedActivity();
        String param = LoginParamsBuilder.getDecodeParams(new String[]{GameConfig.appId, GameConfig.appKey, GameConfig.token});
        assertEquals("http://mixsdk.example/userExt/realname?param=" + Utils.getBase64(param), cert.getStringExtra("url"));
        UserCertification page = Robolectric.buildActivity(UserCertification.class, cert).setup().get();
        assertEquals(cert.getStringExtra("url"),
                shadowOf((android.webkit.WebView) page.findViewById(ResourceUtil.getId(page, "wb_user_info"))).getLastLoadedUrl());
        view(home, "iv_custody").performClick();
        Intent custody = shadowOf(home).getNextStartedActivity();
        assertEquals(UserCertification.class.getName(), custody.getComponent().getClassName());
        assertEquals("http://wap.example/parent/?hidetop=1", custody.getStringExtra("url"));
    }

    @Test
    public void changePasswordChecksTheOldOneThenChangesIt() {
        login(server, account.name, "secret1");
        UserCenterModifyPwd page = open(UserCenterModifyPwd.class, null);
        assertEquals(account.name, ((TextView) view(page, "tv_account_number")).getText().toString());
        type(page, "et_pwd_input", "wrong1");
        type(page, "et_new_pwd_input", "newpass1");
        type(page, "et_confirm_new_pwd_input", "newpass1");
        pressForToast(page, "iv_usercenter_commit", "sylavel_input_wrong_pwd");
        assertEquals("secret1", account.pwd);

        type(page, "et_pwd_input", "secret1");
        view(page, "iv_usercenter_commit").performClick();
        awaitHome(page);
        assertEquals("newpass1", account.pwd);
        assertEquals(string(page, "sylavel_modify_pwd_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindEmailShowsTheNoticeThenReturnsHome() {
        login(server, account.name, "secret1");
        UserCenterBandEmail page = open(UserCenterBandEmail.class, null);
        type(page, "et_email_input", "bind@mail.example");
        type(page, "et_email_pwd_input", "wrong1");
        pressForToast(page, "iv_email_band_commit", "sylavel_band_email_fail_9");

        type(page, "et_email_pwd_input", "secret1");
        view(page, "iv_email_band_commit").performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof BindConfirmDialog;
            }
        });
        assertEquals("bind@mail.example", account.mail);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(ResourceUtil.getId(page, "bind_confirm_btn")).performClick();
        awaitHome(page);
    }

    @Test
    public void unbindEmailSendsTheMailAndReturnsHome() {
        account.mail = "old@mail.example";
        login(server, account.name, "secret1");
        UserCenterUnbandEmail page = open(UserCenterUnbandEmail.class, null);
        GameConfig.serverUrl = server.url() + "none/"; // no such call: a transport failure
        pressForToast(page, "usercenter_unband_email_commit", "sylavel_request_time_out_tip");
        GameConfig.serverUrl = server.url();
        pressForToast(page, "usercenter_unband_email_commit", "sylavel_send_email_tip");
        awaitHome(page);
        assertNull(account.mail);
    }

    @Test
    public void bindPhoneSendsACodeFillsItFromTheSmsAndBinds() {
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        login(server, account.name, "secret1");
        UserCenterBandPhone page = open(UserCenterBandPhone.class, null);
        type(page, "et_phone_input", phone);
        type(page, "et_pwd_input", "wrong1");
        pressForToast(page, "tv_get_code", "sylavel_band_pwd_error");

        type(page, "et_pwd_input", "secret1");
        view(page, "tv_get_code").performClick();
        final TextView getCode = view(page, "tv_get_code");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !getCode.isEnabled();
            }
        });
        assertTrue(getCode.getText().toString().startsWith(string(page, "sylavel_get_code_time")));
        type(page, "et_code_input", "000000");
        pressForToast(page, "iv_phone_band_commit", "sylavel_band_phone_fail");

        RoboCursor sms = new RoboCursor();
        sms.setColumnNames(Arrays.asList("body"));
        sms.setResults(new Object[][]{{"Your code is " + server.lastCode(phone)}});
        Uri inbox = Uri.parse("content://sms/inbox");
        shadowOf(page.getContentResolver()).setCursor(inbox, sms);
        page.getContentResolver().notifyChange(inbox, null);
        final TextView code = view(page, "et_code_input");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !code.getText().toString().equals("000000");
            }
        });
        assertEquals(server.lastCode(phone), code.getText().toString());
        view(page, "iv_phone_band_commit").performClick();
        awaitHome(page);
        assertEquals(phone, account.phone);
    }

    @Test
    public void unbindPhoneSendsACodeToTheBoundPhoneAndUnbinds() {
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
        account.phone = phone;
        login(server, account.name, "secret1");
        UserCenterUnbandPhone page = open(UserCenterUnbandPhone.class, null);
        view(page, "tv_unband_get_code").performClick();
        final TextView getCode = view(page, "tv_unband_get_code");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !getCode.isEnabled();
            }
        });
        type(page, "et_unband_code_input", "000000");
        pressForToast(page, "usercenter_unband_commit", "sylavel_your_send_code_error");
        assertEquals(phone, account.phone);

        type(page, "et_unband_code_input", server.lastCode(phone));
        view(page, "usercenter_unband_commit").performClick();
        awaitHome(page);
        assertNull(account.phone);
    }
}
