/*
 * Tests the login dialog against the local account server. It covers password login and what it
 * stores, empty fields, the find-password offer after three wrong passwords, the history account
 * list, and third-party login. Stored state is checked directly in the vellevio SharedPreferences
 * and the SQLite user table. Replies arrive off the main thread, so the waits poll with
 * TestServer.await until a toast count or a result field changes. LoginPresenter's static
 * wrong-password counter is reset before each test so that failures from another test do not carry
 * over.
 */
package com.sylavel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavel.pushBroadcast.PushBroadcastManager;
import com.sylavel.sdk.SDKEntry;
import com.sylavel.util.DatabaseHelper;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import support.SylavelPages;
import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends SylavelPages {

    @Before
    public void setUp() {
        // Without this reset, failures left over from an earlier test would make the find-password
        // prompt appear before the third wrong password.
        LoginPresenter.loginErrorCount = 0;
    }

    /**
     * Waits until at least count toasts have been shown, so the i-th wrong password waits for the
     * i-th toast.
     */
    private void awaitToasts(final int count) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count;
            }
        });
    }

    @Test
    public void registeredAccountLogsIn() {
        String name = unique("syl");
        AccountServer.Account account = server.addAccount(name, "secret1");
        logIn(name, "secret1");

        assertEquals(account.uid, info.getUid());
        assertNotNull(info.getToken());
        assertTrue(SDKEntry.getSdkInstance().loggedIn);
        assertEquals(name, GameConfig.userName);
        assertEquals(account.uid, GameConfig.userId);
        assertEquals(info.getToken(), GameConfig.token);
        // Login remembers the last name and password in these preferences and also writes the
        // account to the history table.
        SharedPreferences prefs = activity.getSharedPreferences("vellevio", 0);
        assertEquals(name, prefs.getString("username", ""));
        assertEquals("secret1", prefs.getString("password", ""));
        SQLiteDatabase db = new DatabaseHelper(activity).getReadableDatabase();
        Cursor c = db.rawQuery("select pwd from user where name = ?", new String[]{name});
        assertTrue(c.moveToFirst());
        assertEquals("secret1", c.getString(0));
        c.close();
        db.close();
        assertFalse(dialog.isShowing());
        assertTrue(PushBroadcastManager.started);
    }

    @Test
    public void emptyFieldsToastAndSendNothing() {
        showLogin();
        enter("", "");
        assertEquals(string("sylavel_account_pwd_login_null"), ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog()); // no progress dialog: no request
        // Idles the looper many times so that any queued work would have run; info and failure
        // staying null shows that no login result arrived.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(info);
        assertNull(failure);
    }

    @Test
    public void thirdWrongPasswordOffersFindPasswordAndCancelReturns() {
        String name = unique("syl");
        server.addAccount(name, "secret1");
        showLogin();
        for (int i = 1; i <= 3; i++) {
            // The find-password prompt is absent before each try; after the third failure it
            // replaces the login page, so enter_btn is gone.
            assertNull(view("find_pwd_cancel_btn"));
            enter(name, "wrong" + i);
            awaitToasts(i);
            assertEquals(string("sylavel_account_login_error"), ShadowToast.getTextOfLatestToast());
        }
        assertNull(view("enter_btn"));
        // Cancel brings the login page back without logging in.
        view("find_pwd_cancel_btn").performClick();
        assertNotNull(view("enter_btn"));
        assertNull(info);
    }

    @Test
    public void historyListsPicksAndDeletesTheRowOfItsOwnMark() {
        SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
        // alice gets time 2 and bob gets time 1; the picks below expect bob at position 1, so
        // alice is listed first.
        db.execSQL("insert into user(name,pwd,time,realname) values(?,?,?,'1')", new Object[]{"alice", "pa", "2"});
        db.execSQL("insert into user(name,pwd,time,realname) values(?,?,?,'1')", new Object[]{"bob", "pb", "1"});
        db.close();
        // bob is also the remembered login, so deleting his row must also clear the remembered
        // name.
        remember("bob", "pb");
        showLogin();
        view("down_btn").performClick();
        ListView list = view("account_listview");
        assertEquals(View.VISIBLE, list.getVisibility());
        HistoryAccountAdapter adapter = (HistoryAccountAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());

        // Picking row 1 fills both fields with bob's stored name and password.
        list.performItemClick(null, 1, 1);
        assertEquals("bob", text("user_edit"));
        assertEquals("pb", text("pwd_edit"));

        // Row 0's view is passed back as convertView for position 1, so its close button must act
        // on the account now bound to the reused row, bob, and not on alice.
        View row = adapter.getView(1, adapter.getView(0, null, list), list); // a recycled row
        assertEquals("bob", ((TextView) row.findViewById(ResourceUtil.getId(activity, "history_account"))).getText().toString());
        row.findViewById(ResourceUtil.getId(activity, "item_close")).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("alice", adapter.items.get(0).name);
        db = new DatabaseHelper(activity).getReadableDatabase();
        Cursor c = db.rawQuery("select name from user", null);
        assertEquals(1, c.getCount());
        c.close();
        db.close();
        // Deleting the remembered account also empties the saved username.
        assertEquals("", activity.getSharedPreferences("vellevio", 0).getString("username", ""));
    }

    @Test
    public void thirdPartyLoginGivesUidAndTokenAndTellsTheGameOfNoAnswer() {
        // The test itself is passed as the result receiver; the asserts read its info and failure
        // fields.
        ThirdPartyLogin.thirdLogin(true, unique("wx"), activity, this);
        awaitLogin();
        assertFalse(info.getUid().isEmpty());
        assertFalse(info.getToken().isEmpty());
        assertTrue(SDKEntry.getSdkInstance().loggedIn);

        // A path the server does not serve makes the second login fail, and the test only waits
        // for failure to be set.
        GameConfig.serverUrl = server.url() + "gone/";
        ThirdPartyLogin.thirdLogin(true, unique("wx"), activity, this);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failure != null;
            }
        });
    }
}
