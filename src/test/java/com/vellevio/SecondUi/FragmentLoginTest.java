/*
 * Drives the fragment-based login screen end to end under Robolectric against the test server.
 * setUp opens the screen through SDKEntry and keeps the Intent that was started. Each test then
 * calls start, which can store an account first and then builds FragmentLoginActivity from that
 * Intent, so the activity is created with that saved account in place. Navigation is checked with
 * clickTo, which clicks and then waits until the fragment in fl_usercenter has the expected class,
 * because a page switch can follow a server reply. The notice and service values that setUp writes
 * into AppConfig are the ones the notice and customer-service pages are later expected to show.
 */
package com.vellevio.SecondUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.vellevio.SecondUi.fragment.*;
import com.vellevio.sdk.SDKEntry;
import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;
import support.VellevioTestBase;

@RunWith(RobolectricTestRunner.class)
public class FragmentLoginTest extends VellevioTestBase {
    /**
     * Holds the built login activity. start also assigns it to the base class's screen, so view
     * lookups search this activity.
     */
    private Activity page;

    /**
     * Holds the Intent recorded in setUp. start builds the activity from exactly this Intent, so
     * the activity gets whatever the SDK put into it.
     */
    private Intent started;

    /** The game starts the fragment screen through SDKEntry, which shows no login dialog. */
    @Before
    public void setUp() {
        // This call only records a started activity on act's shadow. No screen runs until start
        // builds it.
        SDKEntry.getSdkInstance().fragmentLogin(act, callback);
        // Must be set before start builds the activity, so that any request the screen sends goes
        // to the test server.
        AppConfig.serverUrl = server.url();
        started = shadowOf(act).getNextStartedActivity();
        assertEquals(FragmentLoginActivity.class.getName(), started.getComponent().getClassName());
        // Entering through fragmentLogin must show no dialog on act.
        assertNull(ShadowDialog.getLatestDialog());
        // These values are checked later: the notice page title must equal noticeTitle, and
        // tv_kf_phone must end with servicePhone.
        AppConfig.noticeTitle = "公告";
        AppConfig.noticeContent = "维护通知";
        AppConfig.servicePhone = "400-000";
    }

    /**
     * Saving has to happen before the build, because the first fragment is chosen when the
     * activity is created. With nothing saved the tests expect RegisterFragment, and with a saved
     * account they expect LoginFragment. pwd is used only when savedName is non-null.
     */
    private void start(String savedName, String pwd) {
        if (savedName != null) {
            saveAccount(savedName, pwd);
        }
        screen = page = Robolectric.buildActivity(FragmentLoginActivity.class, started).setup().get();
        // Runs the work posted to the main looper, so the first fragment transaction is committed
        // before tests call shown().
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the fragment that currently sits in fl_usercenter, or null when that container is
     * empty.
     */
    private Object shown() {
        return page.getFragmentManager().findFragmentById(id("fl_usercenter"));
    }

    @Override
    protected void click(String id) {
        super.click(id);
        // Draining the looper after every click lets the next assertion see the fragment switches
        // and toasts that the click posted.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks and waits until the given fragment shows. */
    private void clickTo(String id, final Class<?> fragment) {
        click(id);
        // TestServer.await repeats this check, because the fragment may only change after a server
        // reply arrives.
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.isInstance(shown());
            }
        });
    }

    @Test
    public void registerWithAgreementEndsOnLogin() {
        start(null, null);
        assertTrue(shown() instanceof RegisterFragment);
        // Goes to the agreement page and back. The account name is read only after the round trip,
        // so it is the name that gets registered.
        clickTo("tv_agree", RegisterAgreementFragment.class);
        clickTo("bt_enter_center", RegisterFragment.class);
        String name = text("et_input_account");
        ((CheckBox) view("checkbox")).setChecked(false);
        click("reg_compete_btn");
        assertEquals(str("vellevio_should_agree_regist_terms"), ShadowToast.getTextOfLatestToast());
        ((CheckBox) view("checkbox")).setChecked(true);
        type("et_input_pwd", "pw123456");
        // A successful registration returns to LoginFragment. The server keeps the typed password,
        // and the new name is filled into the login field.
        clickTo("reg_compete_btn", LoginFragment.class);
        assertEquals("pw123456", server.account(name).pwd);
        assertEquals(name, text("et_input_account"));
    }

    @Test
    public void phoneRegisterEndsOnLogin() {
        start(null, null);
        clickTo("bt_phone_register", PhoneRegisterFragment.class);
        clickTo("tv_agree", RegisterAgreementFragment.class);
        clickTo("bt_enter_center", PhoneRegisterFragment.class);
        final String p = phone();
        type("et_input_account", p);
        click("bt_getcode");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are required: the server has issued a code for p, and the button
                // is disabled by its countdown. Only then is lastCode read.
                return server.lastCode(p) != null && !view("bt_getcode").isEnabled();
            }
        });
        // 000000 is expected to be rejected. The page stays where it is and shows the phone-code
        // failure toast.
        type("et_input_code", "000000");
        click("bt_goto_setpwd");
        awaitToast("vellevio_input_phone_code_fail");
        type("et_input_code", server.lastCode(p));
        // The correct code opens SetPasswordFragment, which shows the verified number in
        // tv_phone_no.
        clickTo("bt_goto_setpwd", SetPasswordFragment.class);
        assertEquals(p, text("tv_phone_no"));
        type("et_input_pwd", "pw6543");
        clickTo("bt_enter_center", LoginFragment.class);
        // The server stores an account that registered by phone under the phone number itself.
        assertEquals("pw6543", server.account(p).pwd);
        assertEquals(p, text("et_input_account"));
    }

    @Test
    public void loginFragmentLinksHistoryAndLogin() {
        // The nanoTime suffix keeps account names apart between tests.
        String name = "fl" + System.nanoTime();
        server.addAccount(name, "secret1");
        // The two rows have times 1 and 2. The list is expected to show the newer row first, so
        // position 1 is old1 and position 0 is new2.
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values('old1','pw1','1')");
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values('new2','pw2','2')");
        start(name, "secret1");
        assertTrue(shown() instanceof LoginFragment);
        assertEquals(name, text("et_input_account"));

        click("down_btn");
        ListView list = (ListView) view("account_listview");
        assertEquals(View.VISIBLE, list.getVisibility());
        // Picking a row fills in both the account and the password, and collapses the list.
        list.performItemClick(null, 1, 1);
        assertEquals("old1", text("et_input_account"));
        assertEquals("pw1", text("et_input_pwd"));
        assertEquals(View.GONE, list.getVisibility());
        // The close button on row 0 removes new2 from the adapter and from the user table.
        list.getAdapter().getView(0, null, list).findViewById(id("item_close")).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, historyRows("new2"));

        // Visits each link on the login page and comes back. bt_enter_center changes with the
        // page: on RegisterFragment it returns to login, on LoginFragment it opens
        // ModifyPwdFragment, and on the service page it returns to login.
        clickTo("bt_quick_register", RegisterFragment.class);
        clickTo("bt_enter_center", LoginFragment.class);
        clickTo("bt_enter_center", ModifyPwdFragment.class);
        clickTo("bt_reback", LoginFragment.class);
        clickTo("bt_forget_pwd", FindPwdFragment.class);
        clickTo("bt_reback", LoginFragment.class);
        clickTo("mtv_lb", ContentDialogFragment.class);
        assertEquals("公告", text("tv_lb_title"));
        clickTo("bt_back", LoginFragment.class);
        clickTo("bt_customer_service", CustomerServiceFragment.class);
        assertTrue(text("tv_kf_phone").endsWith("400-000"));
        // The QQ link is expected to show the vellevio_uninstall_qq toast in this environment.
        click("tv_kf_QQ");
        assertEquals(str("vellevio_uninstall_qq"), ShadowToast.getTextOfLatestToast());
        clickTo("bt_enter_center", LoginFragment.class);

        // The fields are typed again because picking old1 from the history overwrote them.
        type("et_input_account", name);
        type("et_input_pwd", "secret1");
        click("bt_enter_game");
        assertLoggedIn(name);
        // A successful login finishes the fragment login activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void tabsChangeFindAndBind() {
        final String name = "ft" + System.nanoTime();
        server.addAccount(name, "oldpw1");
        start(name, "oldpw1");
        // ModifyPwdFragment opens with the logged-in account already filled in.
        clickTo("bt_enter_center", ModifyPwdFragment.class);
        assertEquals(name, text("et_input_account"));
        type("et_input_pwd", "oldpw1");
        type("et_input_new_pwd", "newpw2");
        type("et_confirm_pwd", "newpw2");
        // After a successful change the screen returns to LoginFragment with the success toast,
        // and the server holds newpw2.
        clickTo("bt_goto_modify", LoginFragment.class);
        assertEquals(str("vellevio_modify_pwd_success"), ShadowToast.getTextOfLatestToast());
        assertEquals("newpw2", server.account(name).pwd);

        clickTo("bt_enter_center", ModifyPwdFragment.class);
        // rl_3 switches to BindEmailFragment, where the current password is now newpw2.
        clickTo("rl_3", BindEmailFragment.class);
        type("et_input_pwd", "newpw2");
        type("et_input_email", name + "@mail.test");
        click("bt_goto_bind");
        // After the bind, the confirmation notice is closed, the server stores the address, and
        // both inputs are cleared.
        assertFalse(confirmNotice().isShowing());
        assertEquals(name + "@mail.test", server.account(name).mail);
        assertEquals("", text("et_input_pwd"));
        assertEquals("", text("et_input_email"));

        // On FindPwdFragment the et_input_phone field takes an email address. An address that is
        // not bound gives the email-error toast, and the bound address returns to login.
        clickTo("rl_2", FindPwdFragment.class);
        type("et_input_phone", "wrong@mail.test");
        click("bt_goto_find");
        awaitToast("vellevio_find_pwd_email_error");
        type("et_input_phone", name + "@mail.test");
        clickTo("bt_goto_find", LoginFragment.class);
        assertEquals(str("vellevio_find_pwd_mail"), ShadowToast.getTextOfLatestToast());

        clickTo("bt_enter_center", ModifyPwdFragment.class);
        clickTo("rl_4", BindPhoneFragment.class);
        final String phone = phone();
        type("et_input_pwd", "newpw2");
        type("et_input_phone", phone);
        click("bt_getCode");
        // Waits only for the countdown to disable bt_getCode. The code is read from the server
        // afterwards.
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !view("bt_getCode").isEnabled();
            }
        });
        type("et_input_code", server.lastCode(phone));
        // The correct code binds the phone to the account and returns to LoginFragment.
        clickTo("bt_goto_bind", LoginFragment.class);
        assertEquals(str("vellevio_band_phone_success"), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, server.account(name).phone);
    }
}
