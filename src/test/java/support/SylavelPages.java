package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylavel.login.LoginDialog;
import com.sylavel.login.LoginResult;
import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;

/**
 * Base of the sylavel tests: a game Activity against the account-server stand-in, the login dialog
 * shown as a game shows it (this test is its LoginCallback), and the shown screen driven by view name.
 */
public abstract class SylavelPages implements LoginCallback {

    public AccountServer server;
    public Activity activity;
    public LoginDialog dialog;
    public LoginResult info;
    public String failure;
    private Window screen;

    @Before
    public void startGame() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.load(activity);
        GameConfig.serverUrl = server.url();
    }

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

    public LoginDialog showLogin() {
        dialog = on(new LoginDialog(activity, ResourceUtil.getStyleId(activity, "sylavel_dialog"), this));
        dialog.initLogin();
        return dialog;
    }

    /** Fills the shown login page and presses its login button. */
    public void enter(String name, String pwd) {
        type("user_edit", name);
        type("pwd_edit", pwd);
        view("enter_btn").performClick();
    }

    /** Logs the account in through the login dialog and waits for the game's callback. */
    public void logIn(String name, String pwd) {
        showLogin();
        enter(name, pwd);
        awaitLogin();
    }

    /** Waits for the game's callback to be told of a login. */
    public void awaitLogin() {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info != null;
            }
        });
    }

    /** The Dialog or Activity whose views view(), type() and text() use from now on. */
    public <T> T on(T shown) {
        screen = shown instanceof Dialog ? ((Dialog) shown).getWindow() : ((Activity) shown).getWindow();
        return shown;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(String id) {
        return (T) screen.findViewById(ResourceUtil.getId(screen.getContext(), id));
    }

    public void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    public String string(String name) {
        return activity.getString(ResourceUtil.getStringId(activity, name));
    }

    /** The account the login page fills in, as a past login saved it. */
    public void remember(String name, String pwd) {
        activity.getSharedPreferences("vellevio", 0).edit()
                .putString("username", name).putString("password", pwd).commit();
    }

    /** A text message with this body arrives in the phone's SMS inbox. */
    public static void sms(Context context, String body) {
        RoboCursor inboxRows = new RoboCursor();
        inboxRows.setColumnNames(Arrays.asList("body"));
        inboxRows.setResults(new Object[][]{{body}});
        Uri inbox = Uri.parse("content://sms/inbox");
        shadowOf(context.getContentResolver()).setCursor(inbox, inboxRows);
        context.getContentResolver().notifyChange(inbox, null);
    }

    public void awaitView(final String id) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(id) != null;
            }
        });
    }

    /** Waits until the code button is disabled: the code was sent and its countdown runs. */
    public void awaitCountdown(final String id) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !view(id).isEnabled();
            }
        });
    }

    public void awaitToast(final String name) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return string(name).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static String unique(String prefix) {
        return prefix + Long.toHexString(System.nanoTime());
    }

    public static String uniquePhone(String prefix) {
        return prefix + String.format("%08d", System.nanoTime() % 100000000L);
    }
}
