/*
 * Exercises the account pages that the login dialog opens: change password, find password, bind
 * phone, bind email, customer service and notice. Before each test an account is created and
 * remembered, and the login page is showing. Each test fills fields, presses commit and waits for
 * the toast or page that the server's reply leads to. It then checks the server's account record,
 * the saved preferences and the history table. The bind-phone test sends an SMS so that the page's
 * inbox observer fills in the code, and checks that the observer is gone once the page is left.
 */
package com.sylavel.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sylavel.util.DatabaseHelper;
import com.sylavel.util.GameConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.SylavelPages;
import support.TestServer;

/** The login dialog's account pages, started from the login page's buttons and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends SylavelPages {

    /**
     * Unique per test, so accounts on the shared server do not collide.
     */
    private String name;

    @Before
    public void setUp() {
        name = unique("acc");
        server.addAccount(name, "oldpass1");
        remember(name, "oldpass1");
        showLogin();
    }

    @Test
    public void changePasswordSavesItAndReturnsToTheLoginPage() {
        SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
        // A history row holding the old password, so the test can check that a successful change
        // updates it.
        db.execSQL("insert into user(name,pwd,time,realname) values(?,?,?,'1')", new Object[]{name, "oldpass1", "1"});
        db.close();
        view("usercenter_btn").performClick();
        assertEquals(name, text("usercenter_account_edit"));
        assertFalse(view("modify_pwd").isEnabled());
        type("old_pwd_edit", "wrongpw1");
        type("new_pwd_edit", "newpass1");
        type("confirm_pwd_edit", "newpass1");
        view("usercenter_commit").performClick();
        // A wrong old password is refused and the page stays, so the retry only retypes the old
        // field.
        awaitToast("sylavel_input_wrong_pwd");

        type("old_pwd_edit", "oldpass1");
        view("usercenter_commit").performClick();
        // On success the dialog returns to the login page; the new password then shows in the
        // field, the preferences, the server record and the history row.
        awaitView("enter_btn");
        assertEquals("newpass1", server.account(name).pwd);
        assertEquals("newpass1", activity.getSharedPreferences("vellevio", 0).getString("password", ""));
        assertEquals("newpass1", text("pwd_edit"));
        db = new DatabaseHelper(activity).getReadableDatabase();
        Cursor c = db.rawQuery("select pwd from user where name = ?", new String[]{name});
        assertTrue(c.moveToFirst());
        assertEquals("newpass1", c.getString(0));
        c.close();
        db.close();
    }

    @Test
    public void findPasswordAcceptsOnlyTheBoundMail() {
        // Binds a mail on the server record directly; the find-password page must accept only this
        // address.
        server.account(name).mail = name + "@mail.test";
        view("forget_text").performClick();
        assertEquals(name, text("usercenter_account_edit"));
        // On this page confirm_pwd_edit takes the mail address.
        type("confirm_pwd_edit", "other@mail.test");
        view("usercenter_commit").performClick();
        awaitToast("sylavel_find_pwd_email_error");

        type("confirm_pwd_edit", name + "@mail.test");
        view("usercenter_commit").performClick();
        awaitToast("sylavel_find_pwd_mail");
        awaitView("enter_btn");
    }

    @Test
    public void bindPhoneTakesTheCodeFromTheSms() {
        String phone = uniquePhone("137");
        view("usercenter_btn").performClick();
        view("band_phone").performClick();
        type("old_pwd_edit", "oldpass1");
        type("new_pwd_edit", phone);
        view("get_code").performClick();
        // Once a code is requested the button counts down; one idle second later its text is 58s
        // or 59s, depending on when the first tick ran.
        awaitCountdown("get_code");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text("get_code").matches("5[89]s"));

        // A wrong code is refused before the real one arrives.
        type("code_edit", "000000");
        view("usercenter_commit").performClick();
        awaitToast("sylavel_band_phone_fail");

        String code = server.lastCode(phone);
        // The SMS text contains the server's code, and the page's SMS observer copies the digits
        // into code_edit.
        sms(activity, "您的验证码是" + code + "，5分钟内有效");
        ShadowLooper.idleMainLooper();
        assertEquals(code, text("code_edit"));

        view("usercenter_commit").performClick();
        awaitToast("sylavel_band_phone_success");
        assertEquals(phone, server.account(name).phone);
        view("usercener_back").performClick(); // the page left stops watching the SMS inbox
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }

    @Test
    public void bindEmailShowsTheNoticeWhoseButtonClearsTheFields() {
        // The dialog is a static field, so it is cleared to keep a dialog left by another test
        // from ending the wait below at once.
        BindConfirmDialog.dialog = null;
        view("usercenter_btn").performClick();
        view("band_email").performClick();
        type("old_pwd_edit", "wrongpw1");
        type("new_pwd_edit", name + "@mail.test");
        view("usercenter_commit").performClick();
        awaitToast("sylavel_band_email_fail_9");

        type("old_pwd_edit", "oldpass1");
        view("usercenter_commit").performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BindConfirmDialog.dialog != null && BindConfirmDialog.dialog.isShowing();
            }
        });
        assertEquals(name + "@mail.test", server.account(name).mail);
        // The confirm button both closes the notice and clears both input fields.
        BindConfirmDialog.bindConfirmButton.performClick();
        assertFalse(BindConfirmDialog.dialog.isShowing());
        assertEquals("", text("old_pwd_edit"));
        assertEquals("", text("new_pwd_edit"));
    }

    @Test
    public void customerServiceAndNoticeShowTheSettingsAndGoBack() {
        // These settings must be non-empty for the endsWith checks to prove anything, since every
        // text ends with an empty string.
        assertFalse(GameConfig.servicePhone.isEmpty());
        assertFalse(GameConfig.noticeTitle.isEmpty());
        view("bt_customer_service").performClick();
        assertTrue(text("tv_kf_phone").endsWith(GameConfig.servicePhone));
        assertTrue(text("tv_kf_QQ").endsWith(GameConfig.serviceQq));
        assertTrue(text("tv_kf_WX").endsWith(GameConfig.serviceWechat));
        assertTrue(text("tv_kf_time").endsWith(GameConfig.serviceTime));
        // The test device has no QQ installed, so the click only shows a toast.
        view("tv_kf_QQ").performClick();
        assertEquals(string("sylavel_uninstall_qq"), ShadowToast.getTextOfLatestToast());
        // Back from customer service lands on the page with the notice in mtv_lb; back from the
        // notice returns to the login page with the name still filled in.
        view("bt_back").performClick();

        assertEquals(GameConfig.noticeContent, text("mtv_lb"));
        view("mtv_lb").performClick();
        assertEquals(GameConfig.noticeTitle, text("tv_lb_title"));
        assertEquals(GameConfig.noticeContent, text("tv_lb_content"));
        view("bt_back").performClick();
        assertEquals(name, text("user_edit"));
    }
}
