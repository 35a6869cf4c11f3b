package com.vellevio.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellevio.SecondUi.fragment.IdCertificationHelper;
import com.vellevio.SecondUi.fragment.PhoneCertificationHelper;
import com.vellevio.login.LoginResult;
import com.vellevio.register.RegisterHelper;
import com.vellevio.sdk.SDKEntry;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.usercenter.UserCenterBandPhone;
import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;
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
public class CertificationTest {
    private AccountServer server;
    private Activity act;
    private String name;
    private int code;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        name = "vc" + System.nanoTime();
        server.addAccount(name, "secret1");
    }

    /** Logs in through the real login dialog, as the game does. */
    private void login() {
        act.getSharedPreferences("vellevio_self", 0).edit().putString("username", name)
                .putString("password", "secret1").commit();
        code = 99;
        SDKEntry.getSdkInstance().login(act, new SdkCallback() {
            public void onLoginCallback(int c, LoginResult r, String msg) {
                code = c;
            }
        });
        AppConfig.serverUrl = server.url();
        ShadowDialog.getLatestDialog().findViewById(id("enter_btn")).performClick();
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

    private static void await(Callable<Boolean> check) {
        TestServer.await(check);
    }

    private void awaitToast(final String n) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return str(n).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private void press(Dialog d, String n) {
        d.findViewById(id(n)).performClick();
    }

    private void type(Dialog d, String n, String text) {
        ((TextView) d.findViewById(id(n))).setText(text);
    }

    @Test
    public void realNameCertifiesAccountAndChecksFields() {
        login();
        Dialog d = new IdCertificationHelper(act).Create();
        d.show();
        LimitEditText nameInput = (LimitEditText) d.findViewById(id("et_name_input"));
        press(d, "bt_cer");
        assertEquals(str("vellevio_input_realname"), ShadowToast.getTextOfLatestToast());

        // the keyboard's text reaches the name field only when it is all Chinese characters
        assertFalse(nameInput.onCreateInputConnection(new EditorInfo()).commitText("Zhang", 1));
        assertEquals(str("vellevio_input_realname_tip"), ShadowToast.getTextOfLatestToast());
        assertEquals("", nameInput.getText().toString());
        assertTrue(nameInput.onCreateInputConnection(new EditorInfo()).commitText("张三", 1));
        assertEquals("张三", nameInput.getText().toString());

        press(d, "bt_cer");
        assertEquals(str("vellevio_id_certification_fail_tip"), ShadowToast.getTextOfLatestToast());
        type(d, "et_id_input", "1234");
        ShadowToast.reset();
        press(d, "bt_cer");
        awaitToast("vellevio_id_certification_fail_tip");
        assertTrue(d.isShowing());
        assertNull(server.account(name).realName);

        type(d, "et_id_input", "11010519491231002X");
        press(d, "bt_cer");
        awaitToast("vellevio_id_certification_suc");
        assertFalse(d.isShowing());
        assertEquals("张三", server.account(name).realName);
        assertEquals("11010519491231002X", server.account(name).idNumber);

        d = new IdCertificationHelper(act).Create();
        d.show();
        press(d, "tv_switch_mode");
        assertFalse(d.isShowing());
        assertTrue(BindPhoneDialog.instance.isShowing());
    }

    @Test
    public void phoneCertificationBindsPhone() {
        login();
        final Dialog d = new PhoneCertificationHelper(act).Create();
        d.show();
        final String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        type(d, "et_phone_input", phone);
        press(d, "tv_get_code");
        final TextView getCode = (TextView) d.findViewById(id("tv_get_code"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !getCode.isEnabled();
            }
        });
        assertTrue(getCode.getText().toString().endsWith("s"));

        type(d, "et_code_input", "000000"); // codes sent are 100000-999999
        press(d, "bt_cer");
        awaitToast("vellevio_band_phone_fail");
        assertTrue(d.isShowing());
        assertNull(server.account(name).phone);

        type(d, "et_code_input", server.lastCode(phone));
        press(d, "bt_cer");
        awaitToast("vellevio_id_certification_suc");
        assertFalse(d.isShowing());
        assertEquals(phone, server.account(name).phone);

        Dialog d2 = new PhoneCertificationHelper(act).Create();
        d2.show();
        press(d2, "tv_switch_mode");
        assertFalse(d2.isShowing());
        assertTrue(RealNameDialog.instance.isShowing());
    }

    /** Asks for the user info as the game does after login; true when the reminder showed. */
    private boolean checkUserInfo() {
        TipDialog.instance = null;
        AppConfig.uid = "";
        ScreenAdapter.checkUserInfo(act, "");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.account(name).uid.equals(AppConfig.uid);
            }
        });
        return TipDialog.instance != null && TipDialog.instance.isShowing();
    }

    private long restime() {
        return new DBHelper(act).getLongData("select restime from user where name = ?", name);
    }

    private void threeDaysPass() {
        DBHelper.excuteSql(act, "update user set restime = ? where name = ?", restime() - 3 * 86400, name);
    }

    @Test
    public void bindReminderLaterBindAndNever() {
        login();
        assertTrue(checkUserInfo());
        press(TipDialog.instance, "tv_next_tip");
        assertFalse(TipDialog.instance.isShowing());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - restime()) < 10);
        login(); // a new login keeps the reminder time
        assertFalse(checkUserInfo());

        threeDaysPass();
        assertTrue(checkUserInfo());
        press(TipDialog.instance, "tv_band_tip");
        assertEquals(UserCenterBandPhone.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertFalse(checkUserInfo());

        threeDaysPass();
        assertTrue(checkUserInfo());
        press(TipDialog.instance, "tv_untip");
        assertFalse(TipDialog.instance.isShowing());
        login();
        threeDaysPass();
        assertFalse(checkUserInfo());
    }

    @Test
    public void noReminderForBoundPhoneOrFreshRegistration() {
        server.account(name).phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
        login();
        assertFalse(checkUserInfo());

        // registration stores the reminder time: no reminder in the first two days
        name = "vr" + System.nanoTime();
        server.addAccount(name, "secret1");
        RegisterHelper.addInfo2Sql(act, name, "secret1", "" + System.currentTimeMillis());
        login();
        assertFalse(checkUserInfo());
        threeDaysPass();
        assertTrue(checkUserInfo());
    }
}
