package com.vellevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private AccountServer server;
    private Activity act;
    private Dialog dialog;
    private LoginResult result;
    private int code = 99;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        SDKEntry.getSdkInstance().isLogin = false;
    }

    private void start() {
        SDKEntry.getSdkInstance().login(act, new SdkCallback() {
            @Override
            public void onLoginCallback(int c, LoginResult r, String msg) {
                code = c;
                result = r;
            }
        });
        AppConfig.serverUrl = server.url();
        dialog = ShadowDialog.getLatestDialog();
    }

    private View view(String id) {
        return dialog.findViewById(ResourceUtil.getId(act, id));
    }

    private EditText edit(String id) {
        return (EditText) view(id);
    }

    private String str(String name) {
        return act.getString(ResourceUtil.getStringId(act, name));
    }

    private int historyRows(String name) {
        SQLiteDatabase db = new DBHelper(act).getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from user where name = ?", new String[] { name });
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void savedAccountLogsIn() {
        String name = "vl" + System.nanoTime();
        server.addAccount(name, "secret1");
        act.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE).edit()
                .putString("username", name).putString("password", "secret1").commit();
        start();
        assertTrue(dialog.isShowing());
        assertEquals(name, edit("user_edit").getText().toString());
        assertEquals("secret1", edit("pwd_edit").getText().toString());
        act.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE).edit().clear().commit();

        view("enter_btn").performClick();
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return code != 99;
            }
        });
        assertEquals(0, code);
        assertEquals(server.account(name).uid, result.getUid());
        assertNotNull(result.getToken());
        assertEquals(result.getToken(), AppConfig.token);
        assertEquals(name, AppConfig.userName);
        assertTrue(SDKEntry.getSdkInstance().isLogin);
        SharedPreferences prefs = act.getSharedPreferences("vellevio_self", 0);
        assertEquals(name, prefs.getString("username", ""));
        assertEquals("secret1", prefs.getString("password", ""));
        assertEquals("true", prefs.getString("isPush", ""));
        assertEquals(1, historyRows(name));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFieldsSendNothing() {
        start();
        edit("user_edit").setText("");
        edit("pwd_edit").setText("");
        view("enter_btn").performClick();
        assertEquals(str("vellevio_account_pwd_login_null"), ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog()); // no progress dialog: no request
    }

    @Test
    public void thirdWrongPasswordOffersFindPasswordAndCancelReturns() {
        String name = "vw" + System.nanoTime();
        server.addAccount(name, "right12");
        start();
        edit("user_edit").setText(name);
        edit("pwd_edit").setText("wrong12");
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            view("enter_btn").performClick();
            TestServer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.shownToastCount() == n;
                }
            });
            assertEquals(str("vellevio_account_login_error"), ShadowToast.getTextOfLatestToast());
            assertEquals(i < 3, view("enter_btn") != null);
        }
        assertNotNull(view("find_pwd_confirm_btn"));
        view("find_pwd_cancel_btn").performClick();
        assertNotNull(view("enter_btn"));
        assertEquals(99, code);
        assertFalse(SDKEntry.getSdkInstance().isLogin);
    }

    @Test
    public void historyPicksDeletesAndPasswordToggles() {
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values('old1','pw1','1')");
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values('new2','pw2','2')");
        start();
        view("down_btn").performClick();
        ListView list = (ListView) view("account_listview");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertEquals("old1", edit("user_edit").getText().toString());
        assertEquals("pw1", edit("pwd_edit").getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(ResourceUtil.getId(act, "item_close")).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, historyRows("new2"));
        assertEquals(1, historyRows("old1"));

        view("down_btn1").performClick();
        assertSame(HideReturnsTransformationMethod.getInstance(), edit("pwd_edit").getTransformationMethod());
        view("down_btn1").performClick();
        assertSame(PasswordTransformationMethod.getInstance(), edit("pwd_edit").getTransformationMethod());
    }
}
