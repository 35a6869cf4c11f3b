/*
 * Covers the SDK's dialog login page. It checks that a saved account logs in, that empty fields
 * send nothing, what happens after repeated wrong passwords, and the history dropdown with its
 * password toggle. Before each test setUp clears SDKEntry's isLogin flag. Each test opens the
 * dialog with startSdk and drives it by view ids.
 */
package com.vellevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vellevio.sdk.SDKEntry;
import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;
import support.VellevioTestBase;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends VellevioTestBase {
    @Before
    public void setUp() {
        // Resetting the flag means the isLogin assertions reflect only this test's own login.
        SDKEntry.getSdkInstance().isLogin = false;
    }

    @Test
    public void savedAccountLogsIn() {
        String name = "vl" + System.nanoTime();
        server.addAccount(name, "secret1");
        saveAccount(name, "secret1");
        startSdk();
        assertTrue(dialog.isShowing());
        assertEquals(name, text("user_edit"));
        assertEquals("secret1", text("pwd_edit"));
        // Clearing vellevio_self before the click means username, password and isPush, checked
        // afterwards, must have been written by this login.
        act.getSharedPreferences("vellevio_self", 0).edit().clear().commit();

        click("enter_btn");
        assertLoggedIn(name);
        // The token delivered to the game callback is the same one stored in AppConfig.
        assertEquals(result.getToken(), AppConfig.token);
        assertEquals(name, AppConfig.userName);
        assertTrue(SDKEntry.getSdkInstance().isLogin);
        assertEquals(name, saved("username"));
        assertEquals("secret1", saved("password"));
        assertEquals("true", saved("isPush"));
        // The login leaves exactly one history row for the name.
        assertEquals(1, historyRows(name));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFieldsSendNothing() {
        startSdk();
        type("user_edit", "");
        type("pwd_edit", "");
        click("enter_btn");
        assertEquals(str("vellevio_account_pwd_login_null"), ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog()); // no progress dialog: no request
    }

    @Test
    public void thirdWrongPasswordOffersFindPasswordAndCancelReturns() {
        String name = "vw" + System.nanoTime();
        server.addAccount(name, "right12");
        startSdk();
        type("user_edit", name);
        type("pwd_edit", "wrong12");
        // Each attempt waits until the toast count reaches the attempt number, because the reply
        // arrives asynchronously. After attempts 1 and 2 the login button is still there. After
        // attempt 3 the page is replaced by the find-password prompt.
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            click("enter_btn");
            TestServer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.shownToastCount() == n;
                }
            });
            assertEquals(str("vellevio_account_login_error"), ShadowToast.getTextOfLatestToast());
            assertEquals(i < 3, view("enter_btn") != null);
        }
        assertNotNull(view("find_pwd_confirm_btn"));
        click("find_pwd_cancel_btn");
        assertNotNull(view("enter_btn"));
        // Cancelling returns to the login page and leaves code at 99, and the SDK is still logged
        // out.
        assertEquals(99, code);
        assertFalse(SDKEntry.getSdkInstance().isLogin);
    }

    @Test
    public void historyPicksDeletesAndPasswordToggles() {
        // Row times 1 and 2 put new2 at position 0 and old1 at position 1 in the dropdown.
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values('old1','pw1','1')");
        DBHelper.excuteSql(act, "insert into user(name,pwd,time) values('new2','pw2','2')");
        startSdk();
        click("down_btn");
        ListView list = (ListView) view("account_listview");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertEquals("old1", text("user_edit"));
        assertEquals("pw1", text("pwd_edit"));
        assertEquals(View.GONE, list.getVisibility());

        View row = list.getAdapter().getView(0, null, list);
        // The close button on row 0 deletes new2 from both the adapter and the user table, and
        // leaves old1 in place.
        row.findViewById(id("item_close")).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, historyRows("new2"));
        assertEquals(1, historyRows("old1"));

        EditText pwd = (EditText) view("pwd_edit");
        // The first click on down_btn1 shows the password as plain text, and the second click
        // masks it again.
        click("down_btn1");
        assertSame(HideReturnsTransformationMethod.getInstance(), pwd.getTransformationMethod());
        click("down_btn1");
        assertSame(PasswordTransformationMethod.getInstance(), pwd.getTransformationMethod());
    }
}
