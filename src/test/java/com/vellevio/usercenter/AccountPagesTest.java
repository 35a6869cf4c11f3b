/*
 * Before each test setUp creates a fresh account on the server, saves it with saveAccount and
 * opens the login dialog. Each test then walks one account page: change password, find password,
 * bind email, bind phone, or the service and notice pages. It checks the toast for each input,
 * what the server stores, and which page is shown afterwards.
 */
package com.vellevio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;
import com.vellevio.util.ResourceUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;
import support.VellevioTestBase;

/** The login dialog's account pages, reached from the login page's buttons and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends VellevioTestBase {
    private String name;

    @Before
    public void setUp() {
        name = "va" + System.nanoTime();
        server.addAccount(name, "secret1");
        saveAccount(name, "secret1");
        startSdk();
    }

    @Test
    public void changePassword() {
        // The history row lets the test check that the change also updates the stored password.
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values(?,?,?)", name, "secret1", "1");
        click("usercenter_btn");
        assertEquals(name, text("usercenter_account_edit"));
        // modify_pwd is disabled because it is the tab currently selected.
        assertFalse(view("modify_pwd").isEnabled());
        type("old_pwd_edit", "secret1");
        type("new_pwd_edit", "newpass2");
        type("confirm_pwd_edit", "newpass3");
        // A mismatched confirmation is reported before the old password is checked.
        assertEquals(str("vellevio_modify_pwd_confirm_err"), toastAfter("usercenter_commit"));

        type("confirm_pwd_edit", "newpass2");
        type("old_pwd_edit", "wrong11");
        assertEquals(str("vellevio_input_wrong_pwd"), toastAfter("usercenter_commit"));

        type("old_pwd_edit", "secret1");
        assertEquals(str("vellevio_modify_pwd_success"), toastAfter("usercenter_commit"));
        assertEquals("newpass2", server.account(name).pwd);
        // A successful change updates the server, the saved preferences and the history row, and
        // returns to the login page.
        assertEquals("newpass2", saved("password"));
        assertEquals("newpass2", historyPwd(name));
        assertNotNull(view("enter_btn"));
    }

    @Test
    public void findPassword() {
        server.account(name).mail = name + "@mail.test";
        server.account(name).phone = "13800000001";
        click("forget_text");
        assertEquals(str("vellevio_account_mail_or_phone"), text("tv_phone_text"));
        assertEquals(name, text("usercenter_account_edit"));
        // confirm_pwd_edit takes either a mail address or a phone number. An unbound address and
        // an unbound number each get their own toast, and the find-password page stays.
        type("confirm_pwd_edit", "other@mail.test");
        assertEquals(str("vellevio_find_pwd_email_error"), toastAfter("usercenter_commit"));
        type("confirm_pwd_edit", "13800000009");
        assertEquals(str("vellevio_find_pwd_phone_error"), toastAfter("usercenter_commit"));
        assertNotNull(view("find_pwd"));

        type("confirm_pwd_edit", name + "@mail.test");
        // The bound address returns to the login page with the mail toast.
        assertEquals(str("vellevio_find_pwd_mail"), toastAfter("usercenter_commit"));
        assertNotNull(view("enter_btn"));
    }

    @Test
    public void bindEmail() {
        click("usercenter_btn");
        click("band_email");
        assertFalse(view("band_email").isEnabled());
        // On this page old_pwd_edit holds the password and new_pwd_edit holds the email. A wrong
        // password gives the band_email_fail_9 toast.
        type("old_pwd_edit", "wrong11");
        type("new_pwd_edit", name + "@mail.test");
        assertEquals(str("vellevio_band_email_fail_9"), toastAfter("usercenter_commit"));

        type("old_pwd_edit", "secret1");
        click("usercenter_commit");
        // After the bind, the confirmation notice is closed, the server stores the address, and
        // both fields are cleared.
        assertFalse(confirmNotice().isShowing());
        assertEquals(name + "@mail.test", server.account(name).mail);
        assertEquals("", text("old_pwd_edit"));
        assertEquals("", text("new_pwd_edit"));
        new BindConfirmDialog(act, ResourceUtil.getStyleId(act, "vellevio_dialog"));
        assertNotNull(BindConfirmDialog.bindConfirmBtn); // the bind prompt finds its button in its own layout
    }

    @Test
    public void bindPhone() {
        // The phone binding tab is reached here from the find-password page.
        click("forget_text");
        click("band_phone");
        type("old_pwd_edit", "secret1");
        final String phone = phone();
        type("new_pwd_edit", phone);
        click("get_code");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !view("get_code").isEnabled();
            }
        });
        assertTrue(text("get_code").endsWith("s"));
        String code = server.lastCode(phone);
        assertNotNull(code);

        // Picks a code that is certain to differ from the one sent, so the bind fails and the page
        // stays.
        type("code_edit", code.equals("111111") ? "222222" : "111111");
        assertEquals(str("vellevio_band_phone_fail"), toastAfter("usercenter_commit"));
        assertNotNull(view("band_phone"));

        type("code_edit", code);
        // The correct code binds the phone and returns to the login page.
        assertEquals(str("vellevio_band_phone_success"), toastAfter("usercenter_commit"));
        assertEquals(phone, server.account(name).phone);
        assertNotNull(view("enter_btn"));
    }

    @Test
    public void customerServiceAndNotice() {
        click("bt_customer_service");
        // The whole label text is asserted, including its fixed prefix.
        assertEquals("客服电话：400-800-1234", text("tv_kf_phone"));
        assertEquals("客服Q Q：800012345", text("tv_kf_QQ"));
        assertEquals("客服微信：vellevio-kf", text("tv_kf_WX"));
        assertEquals("服务时间：09:00-21:00", text("tv_kf_time"));
        click("tv_kf_QQ");
        assertEquals(str("vellevio_uninstall_qq"), ShadowToast.getTextOfLatestToast());
        click("bt_back");

        // The notice link shows AppConfig.noticeTitle, and clicking it opens the title and content
        // page.
        assertEquals(View.VISIBLE, view("mtv_lb").getVisibility());
        assertEquals(AppConfig.noticeTitle, text("mtv_lb"));
        click("mtv_lb");
        assertEquals("Notice", text("tv_lb_title"));
        assertEquals("Server maintenance every Tuesday 02:00-04:00.", text("tv_lb_content"));
        click("bt_back");
        assertNotNull(view("enter_btn"));

        // With customer service turned off and the notice content empty, the round trip through
        // the user center brings the login page back with both entries hidden.
        AppConfig.showCustomerService = false;
        AppConfig.noticeContent = "";
        click("usercenter_btn");
        click("usercener_back");
        assertEquals(View.GONE, view("bt_customer_service").getVisibility());
        assertEquals(View.GONE, view("mtv_lb").getVisibility());
    }
}
