/*
 * Exercises the real-name and phone certification dialogs and the bind-phone reminder against the
 * test server. setUp creates a fresh account, and each test logs in and assigns the dialog under
 * test to screen, so view lookups find its fields. The reminder tests depend on the restime column
 * in the user table. checkUserInfo runs the check the game makes after login and waits until the
 * server's uid arrives. threeDaysPass moves restime back by three days so that the reminder falls
 * due again.
 */
package com.vellevio.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestServer.await;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellevio.SecondUi.fragment.IdCertificationHelper;
import com.vellevio.SecondUi.fragment.PhoneCertificationHelper;
import com.vellevio.register.RegisterHelper;
import com.vellevio.usercenter.UserCenterBandPhone;
import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.VellevioTestBase;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends VellevioTestBase {
    /**
     * One test reassigns this field. restime, threeDaysPass and checkUserInfo all read it, so they
     * always follow the current account.
     */
    private String name;

    @Before
    public void setUp() {
        name = "vc" + System.nanoTime();
        server.addAccount(name, "secret1");
    }

    @Test
    public void realNameCertifiesAccountAndChecksFields() {
        login(name, "secret1");
        // The dialog is shown before assertFullWidth so that it gets laid out.
        Dialog d = new IdCertificationHelper(act).Create();
        d.show();
        assertFullWidth(d);
        screen = d;
        LimitEditText nameInput = (LimitEditText) view("et_name_input");
        // Clicking with an empty name shows only the real-name prompt.
        click("bt_cer");
        assertEquals(str("vellevio_input_realname"), ShadowToast.getTextOfLatestToast());

        // the keyboard's text reaches the name field only when it is all Chinese characters
        assertFalse(nameInput.onCreateInputConnection(new EditorInfo()).commitText("Zhang", 1));
        // Latin text is refused: commitText returns false, the tip toast appears and the field
        // stays empty. Chinese text is accepted.
        assertEquals(str("vellevio_input_realname_tip"), ShadowToast.getTextOfLatestToast());
        assertEquals("", nameInput.getText().toString());
        assertTrue(nameInput.onCreateInputConnection(new EditorInfo()).commitText("张三", 1));
        assertEquals("张三", nameInput.getText().toString());

        click("bt_cer");
        // A valid name with an empty ID gives the ID failure tip.
        assertEquals(str("vellevio_id_certification_fail_tip"), ShadowToast.getTextOfLatestToast());
        type("et_id_input", "1234");
        // The same failure message was just shown. Clearing the toasts means the wait below can
        // only be met by a toast from this click.
        ShadowToast.reset();
        click("bt_cer");
        awaitToast("vellevio_id_certification_fail_tip");
        assertTrue(d.isShowing());
        // A malformed ID keeps the dialog open and leaves realName unset on the server.
        assertNull(server.account(name).realName);

        type("et_id_input", "11010519491231002X");
        click("bt_cer");
        // The 18-character ID is accepted. The dialog closes, and the server stores both the name
        // and the ID.
        awaitToast("vellevio_id_certification_suc");
        assertFalse(d.isShowing());
        assertEquals("张三", server.account(name).realName);
        assertEquals("11010519491231002X", server.account(name).idNumber);

        d = new IdCertificationHelper(act).Create();
        d.show();
        screen = d;
        // tv_switch_mode closes the real-name dialog and shows the phone dialog through
        // BindPhoneDialog.instance.
        click("tv_switch_mode");
        assertFalse(d.isShowing());
        assertTrue(BindPhoneDialog.instance.isShowing());
    }

    @Test
    public void phoneCertificationBindsPhone() {
        login(name, "secret1");
        final Dialog d = new PhoneCertificationHelper(act).Create();
        d.show();
        assertFullWidth(d);
        screen = d;
        final String phone = phone();
        type("et_phone_input", phone);
        click("tv_get_code");
        final TextView getCode = (TextView) view("tv_get_code");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !getCode.isEnabled();
            }
        });
        // While the countdown runs, the label ends with "s".
        assertTrue(getCode.getText().toString().endsWith("s"));

        type("et_code_input", "000000"); // codes sent are 100000-999999
        click("bt_cer");
        awaitToast("vellevio_band_phone_fail");
        // A wrong code keeps the dialog open and leaves the account without a phone.
        assertTrue(d.isShowing());
        assertNull(server.account(name).phone);

        type("et_code_input", server.lastCode(phone));
        click("bt_cer");
        awaitToast("vellevio_id_certification_suc");
        assertFalse(d.isShowing());
        assertEquals(phone, server.account(name).phone);

        Dialog d2 = new PhoneCertificationHelper(act).Create();
        d2.show();
        screen = d2;
        // On the phone dialog, tv_switch_mode leads back to the real-name dialog.
        click("tv_switch_mode");
        assertFalse(d2.isShowing());
        assertTrue(RealNameDialog.instance.isShowing());
    }

    /** The shown dialog's content keeps its layout's 300dp width. */
    private void assertFullWidth(Dialog d) {
        // Running the looper lets the layout pass happen, so getWidth is no longer zero.
        ShadowLooper.idleMainLooper();
        View root = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // Converts 300dp to pixels with the density. For example, a density of 1.5 gives 450 px,
        // and a density of 2 gives 600.
        assertEquals(Math.round(300 * act.getResources().getDisplayMetrics().density), root.getWidth());
    }

    /** Asks for the user info as the game does after login; true when the reminder showed (now the screen). */
    private boolean checkUserInfo() {
        // Clearing instance means a leftover dialog cannot decide the result. Emptying uid makes
        // the wait below end only once this call has set it again.
        TipDialog.instance = null;
        AppConfig.uid = "";
        ScreenAdapter.checkUserInfo(act, "");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // AppConfig.uid becomes equal to this account's server uid once the check's reply
                // has been handled.
                return server.account(name).uid.equals(AppConfig.uid);
            }
        });
        // May be null when no reminder was created. In that case the method returns false.
        screen = TipDialog.instance;
        return TipDialog.instance != null && TipDialog.instance.isShowing();
    }

    private long restime() {
        // restime holds epoch seconds, which is why it is compared with currentTimeMillis divided
        // by 1000.
        return new DBHelper(act).getLongData("select restime from user where name = ?", name);
    }

    private void threeDaysPass() {
        // 3 * 86400 = 259200 seconds, so the stored reminder time moves three days into the past.
        DBHelper.excuteSql(act, "update user set restime = ? where name = ?", restime() - 3 * 86400, name);
    }

    @Test
    public void bindReminderLaterBindAndNever() {
        login(name, "secret1");
        assertTrue(checkUserInfo());
        // "Later" closes the reminder and sets restime to the current time, within 10 seconds.
        click("tv_next_tip");
        assertFalse(TipDialog.instance.isShowing());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - restime()) < 10);
        login(name, "secret1"); // a new login keeps the reminder time
        assertFalse(checkUserInfo());

        threeDaysPass();
        assertTrue(checkUserInfo());
        // "Bind" starts UserCenterBandPhone. The check run straight afterwards shows no reminder.
        click("tv_band_tip");
        assertEquals(UserCenterBandPhone.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertFalse(checkUserInfo());

        threeDaysPass();
        assertTrue(checkUserInfo());
        // "Never" closes the reminder. After a new login and three more days, it still does not
        // come back.
        click("tv_untip");
        assertFalse(TipDialog.instance.isShowing());
        login(name, "secret1");
        threeDaysPass();
        assertFalse(checkUserInfo());
    }

    @Test
    public void noReminderForBoundPhoneOrFreshRegistration() {
        // An account whose phone is already bound gets no reminder.
        server.account(name).phone = phone();
        login(name, "secret1");
        assertFalse(checkUserInfo());

        // registration stores the reminder time: no reminder in the first two days
        name = "vr" + System.nanoTime();
        server.addAccount(name, "secret1");
        // Writes the registration row with the time in milliseconds.
        RegisterHelper.addInfo2Sql(act, name, "secret1", "" + System.currentTimeMillis());
        login(name, "secret1");
        assertFalse(checkUserInfo());
        threeDaysPass();
        assertTrue(checkUserInfo());
    }
}
