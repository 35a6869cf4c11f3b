package com.vellevio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevio.login.LoginResult;
import com.vellevio.sdk.SDKEntry;
import com.vellevio.sdk.callback.SdkCallback;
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

/** The login dialog's account pages, reached from the login page's buttons and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private AccountServer server;
    private Activity act;
    private Dialog dialog;
    private String name;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        name = "va" + System.nanoTime();
        server.addAccount(name, "secret1");
        act.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE).edit()
                .putString("username", name).putString("password", "secret1").commit();
        SDKEntry.getSdkInstance().login(act, new SdkCallback() {
            @Override
            public void onLoginCallback(int c, LoginResult r, String msg) {
            }
        });
        AppConfig.serverUrl = server.url();
        dialog = ShadowDialog.getLatestDialog();
    }

    private View view(String id) {
        return dialog.findViewById(ResourceUtil.getId(act, id));
    }

    private void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String str(String res) {
        return act.getString(ResourceUtil.getStringId(act, res));
    }

    /** Clicks and waits for the toast that answers. */
    private String toastAfter(String id) {
        final int before = ShadowToast.shownToastCount();
        view(id).performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private String historyPwd() {
        SQLiteDatabase db = new DBHelper(act).getReadableDatabase();
        Cursor c = db.rawQuery("select pwd from user where name = ?", new String[] { name });
        String pwd = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return pwd;
    }

    @Test
    public void changePassword() {
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values(?,?,?)", name, "secret1", "1");
        view("usercenter_btn").performClick();
        assertEquals(name, text("usercenter_account_edit"));
        assertFalse(view("modify_pwd").isEnabled());
        type("old_pwd_edit", "secret1");
        type("new_pwd_edit", "newpass2");
        type("confirm_pwd_edit", "newpass3");
        assertEquals(str("vellevio_modify_pwd_confirm_err"), toastAfter("usercenter_commit"));

        type("confirm_pwd_edit", "newpass2");
        type("old_pwd_edit", "wrong11");
        assertEquals(str("vellevio_input_wrong_pwd"), toastAfter("usercenter_commit"));

        type("old_pwd_edit", "secret1");
        assertEquals(str("vellevio_modify_pwd_success"), toastAfter("usercenter_commit"));
        assertEquals("newpass2", server.account(name).pwd);
        assertEquals("newpass2", act.getSharedPreferences("vellevio_self", 0).getString("password", ""));
        assertEquals("newpass2", historyPwd());
        assertNotNull(view("enter_btn"));
    }

    @Test
    public void findPassword() {
        server.account(name).mail = name + "@mail.test";
        server.account(name).phone = "13800000001";
        view("forget_text").performClick();
        assertEquals(str("vellevio_account_mail_or_phone"), text("tv_phone_text"));
        assertEquals(name, text("usercenter_account_edit"));
        type("confirm_pwd_edit", "other@mail.test");
        assertEquals(str("vellevio_find_pwd_email_error"), toastAfter("usercenter_commit"));
        type("confirm_pwd_edit", "13800000009");
        assertEquals(str("vellevio_find_pwd_phone_error"), toastAfter("usercenter_commit"));
        assertNotNull(view("find_pwd"));

        type("confirm_pwd_edit", name + "@mail.test");
        assertEquals(str("vellevio_find_pwd_mail"), toastAfter("usercenter_commit"));
        assertNotNull(view("enter_btn"));
    }

    @Test
    public void bindEmail() {
        view("usercenter_btn").performClick();
        view("band_email").performClick();
        assertFalse(view("band_email").isEnabled());
        type("old_pwd_edit", "wrong11");
        type("new_pwd_edit", name + "@mail.test");
        assertEquals(str("vellevio_band_email_fail_9"), toastAfter("usercenter_commit"));

        type("old_pwd_edit", "secret1");
        view("usercenter_commit").performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != dialog && d.isShowing()
                        && d.findViewById(ResourceUtil.getId(act, "bt_notice_confirm")) != null;
            }
        });
        assertEquals(name + "@mail.test", server.account(name).mail);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(ResourceUtil.getId(act, "bt_notice_confirm")).performClick();
        assertFalse(notice.isShowing());
        assertEquals("", text("old_pwd_edit"));
        assertEquals("", text("new_pwd_edit"));
    }

    @Test
    public void bindPhone() {
        view("forget_text").performClick();
        view("band_phone").performClick();
        type("old_pwd_edit", "secret1");
        final String phone = "139" + (System.nanoTime() % 10000000L + 10000000L);
        type("new_pwd_edit", phone);
        view("get_code").performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !view("get_code").isEnabled();
            }
        });
        assertTrue(text("get_code").endsWith("s"));
        String code = server.lastCode(phone);
        assertNotNull(code);

        type("code_edit", code.equals("111111") ? "222222" : "111111");
        assertEquals(str("vellevio_band_phone_fail"), toastAfter("usercenter_commit"));
        assertNotNull(view("band_phone"));

        type("code_edit", code);
        assertEquals(str("vellevio_band_phone_success"), toastAfter("usercenter_commit"));
        assertEquals(phone, server.account(name).phone);
        assertNotNull(view("enter_btn"));
    }

    @Test
    public void customerServiceAndNotice() {
        view("bt_customer_service").performClick();
        assertEquals("客服电话：400-800-1234", text("tv_kf_phone"));
        assertEquals("客服Q Q：800012345", text("tv_kf_QQ"));
        assertEquals("客服微信：vellevio-kf", text("tv_kf_WX"));
        assertEquals("服务时间：09:00-21:00", text("tv_kf_time"));
        view("tv_kf_QQ").performClick();
        assertEquals(str("vellevio_uninstall_qq"), ShadowToast.getTextOfLatestToast());
        view("bt_back").performClick();

        assertEquals(View.VISIBLE, view("mtv_lb").getVisibility());
        assertEquals(AppConfig.noticeTitle, text("mtv_lb"));
        view("mtv_lb").performClick();
        assertEquals("Notice", text("tv_lb_title"));
        assertEquals("Server maintenance every Tuesday 02:00-04:00.", text("tv_lb_content"));
        view("bt_back").performClick();
        assertNotNull(view("enter_btn"));

        AppConfig.showCustomerService = false;
        AppConfig.noticeContent = "";
        view("usercenter_btn").performClick();
        view("usercener_back").performClick();
        assertEquals(View.GONE, view("bt_customer_service").getVisibility());
        assertEquals(View.GONE, view("mtv_lb").getVisibility());
    }
}
