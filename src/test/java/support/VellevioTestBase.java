package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;

/** Starts the vellevio SDK as a game does, against the account-server stand-in, and drives its screens by view name. */
public abstract class VellevioTestBase {
    protected AccountServer server;
    /** The game's Activity. */
    protected Activity act;
    /** The dialog that SDKEntry's login showed. */
    protected Dialog dialog;
    /** Where view(), type(), text() and click() look: a Dialog or an Activity. */
    protected Object screen;
    /** What the game's login callback got; 99 until it is called. */
    protected int code = 99;
    protected LoginResult result;

    @Before
    public void startGame() throws Exception {
        server = TestServer.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The game's login callback: keeps what it got in code and result. */
    protected final SdkCallback callback = new SdkCallback() {
        @Override
        public void onLoginCallback(int c, LoginResult r, String msg) {
            code = c;
            result = r;
        }
    };

    /** SDKEntry's login as the game calls it, then the setting that points the SDK at the stand-in. */
    protected void startSdk() {
        code = 99;
        SDKEntry.getSdkInstance().login(act, callback);
        AppConfig.serverUrl = server.url();
        screen = dialog = ShadowDialog.getLatestDialog();
    }

    /** Logs the account in through the login dialog's fields and button. */
    protected void login(String name, String pwd) {
        startSdk();
        type("user_edit", name);
        type("pwd_edit", pwd);
        click("enter_btn");
        assertLoggedIn(name);
    }

    /** Waits for the game's login callback and checks that it brought the account's uid and a token. */
    protected void assertLoggedIn(String name) {
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return code != 99;
            }
        });
        assertEquals(0, code);
        assertEquals(server.account(name).uid, result.getUid());
        assertNotNull(result.getToken());
    }

    /** Waits for the notice that a bound email brings, presses its button and returns it. */
    protected Dialog confirmNotice() {
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != dialog && d.isShowing() && d.findViewById(id("bt_notice_confirm")) != null;
            }
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(id("bt_notice_confirm")).performClick();
        return notice;
    }

    /** Stores the account as the last one used, where the login page reads it. */
    protected void saveAccount(String name, String pwd) {
        act.getSharedPreferences("vellevio_self", 0).edit().putString("username", name)
                .putString("password", pwd).commit();
    }

    protected String saved(String key) {
        return act.getSharedPreferences("vellevio_self", 0).getString(key, "");
    }

    protected int historyRows(String name) {
        return Integer.parseInt(history("select count(*) from user where name = ?", name));
    }

    /** The account history's password for the name, null when it has no row. */
    protected String historyPwd(String name) {
        return history("select pwd from user where name = ?", name);
    }

    private String history(String sql, String name) {
        SQLiteDatabase db = new DBHelper(act).getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[] { name });
        String first = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return first;
    }

    protected int id(String name) {
        return ResourceUtil.getId(act, name);
    }

    protected String str(String name) {
        return act.getString(ResourceUtil.getStringId(act, name));
    }

    protected View view(String id) {
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id(id))
                : ((Activity) screen).findViewById(id(id));
    }

    protected void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(String id) {
        view(id).performClick();
    }

    /** Clicks and waits for the toast that answers; returns its text. */
    protected String toastAfter(String id) {
        final int before = ShadowToast.shownToastCount();
        click(id);
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    protected void awaitToast(final String name) {
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return str(name).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A new mobile number each call. */
    protected static String phone() {
        String n = String.valueOf(System.nanoTime());
        return "13" + n.substring(n.length() - 9);
    }
}
