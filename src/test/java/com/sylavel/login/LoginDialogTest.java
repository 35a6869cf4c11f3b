package com.sylavel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavel.pushBroadcast.PushBroadcastManager;
import com.sylavel.sdk.SDKEntry;
import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.util.DatabaseHelper;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    private AccountServer server;
    private Activity activity;
    private final Result result = new Result();

    /** The game's LoginCallback: keeps what it was told. */
    static final class Result implements LoginCallback {
        LoginResult info;
        String failure;

        @Override
        public void onLoginSuccess(int code, LoginResult info) {
            this.info = info;
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            failure = code + " " + msg;
        }

        @Override
        public void onLoginError(String msg) {
            failure = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.load(activity);
        GameConfig.serverUrl = server.url();
        LoginPresenter.loginErrorCount = 0;
    }

    private LoginDialog show() {
        LoginDialog dialog = new LoginDialog(activity,
                ResourceUtil.getStyleId(activity, "sylavel_dialog"), result);
        dialog.initLogin();
        return dialog;
    }

    private View view(LoginDialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getId(activity, id));
    }

    private void login(LoginDialog dialog, String name, String pwd) {
        ((EditText) view(dialog, "user_edit")).setText(name);
        ((EditText) view(dialog, "pwd_edit")).setText(pwd);
        view(dialog, "enter_btn").performClick();
    }

    private String string(String name) {
        return activity.getString(ResourceUtil.getStringId(activity, name));
    }

    private static String unique(String prefix) {
        return prefix + Long.toHexString(System.nanoTime());
    }

    private void awaitLogin() {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.info != null;
            }
        });
    }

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
        LoginDialog dialog = show();
        login(dialog, name, "secret1");
        awaitLogin();

        assertEquals(account.uid, result.info.getUid());
        assertNotNull(result.info.getToken());
        assertTrue(SDKEntry.getSdkInstance().loggedIn);
        assertEquals(name, GameConfig.userName);
        assertEquals(account.uid, GameConfig.userId);
        assertEquals(result.info.getToken(), GameConfig.token);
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
        LoginDialog dialog = show();
        login(dialog, "", "");
        assertEquals(string("sylavel_account_pwd_login_null"), ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog()); // no progress dialog: no request
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(result.info);
        assertNull(result.failure);
    }

    @Test
    public void thirdWrongPasswordOffersFindPasswordAndCancelReturns() {
        String name = unique("syl");
        server.addAccount(name, "secret1");
        LoginDialog dialog = show();
        for (int i = 1; i <= 3; i++) {
            assertNull(view(dialog, "find_pwd_cancel_btn"));
            login(dialog, name, "wrong" + i);
            awaitToasts(i);
            assertEquals(string("sylavel_account_login_error"), ShadowToast.getTextOfLatestToast());
        }
        assertNull(view(dialog, "enter_btn"));
        view(dialog, "find_pwd_cancel_btn").performClick();
        assertNotNull(view(dialog, "enter_btn"));
        assertNull(result.info);
    }

    @Test
    public void historyListsPicksAndDeletesTheRowOfItsOwnMark() {
        SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
        db.execSQL("insert into user(name,pwd,time,realname) values(?,?,?,'1')", new Object[]{"alice", "pa", "2"});
        db.execSQL("insert into user(name,pwd,time,realname) values(?,?,?,'1')", new Object[]{"bob", "pb", "1"});
        db.close();
        activity.getSharedPreferences("vellevio", 0).edit()
                .putString("username", "bob").putString("password", "pb").commit();
        LoginDialog dialog = show();
        view(dialog, "down_btn").performClick();
        ListView list = (ListView) view(dialog, "account_listview");
        assertEquals(View.VISIBLE, list.getVisibility());
        HistoryAccountAdapter adapter = (HistoryAccountAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());

        list.performItemClick(null, 1, 1);
        assertEquals("bob", ((EditText) view(dialog, "user_edit")).getText().toString());
        assertEquals("pb", ((EditText) view(dialog, "pwd_edit")).getText().toString());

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
        assertEquals("", activity.getSharedPreferences("vellevio", 0).getString("username", ""));
    }

    @Test
    public void thirdPartyLoginGivesUidAndToken() {
        ThirdPartyLogin.thirdLogin(true, unique("wx"), activity, result);
        awaitLogin();
        assertFalse(result.info.getUid().isEmpty());
        assertFalse(result.info.getToken().isEmpty());
        assertTrue(SDKEntry.getSdkInstance().loggedIn);
    }
}
