/*
 * Wraps the sylavel login, the channel's payment and info upload, and the exit dialog behind one
 * instance that is created lazily. Each outcome is reported through the SdkCallback that was given
 * to init. Call init first, because login, pay, logout and exit use the Activity and callback that
 * init stores; before init those fields are null. Every report is a boolean plus a string. Of the
 * lifecycle forwards, only onStop, onDesotry and onActivityResult do any work, and they reach the
 * login handler held by SDKEntry only when one exists.
 */
package com.gartatra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;
import com.sylavel.login.LoginDialog;
import com.sylavel.login.LoginHandler;
import com.sylavel.login.LoginResult;
import com.sylavel.sdk.SDKEntry;
import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.usercenter.QuickLoginDialog;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.NINSWApplication;
import third.sdk.NINSWPay;

/** The SDK facade the JavaScript bridge calls: drives the sylavel SDK and reports to the SdkCallback. */
public final class SdkCore {

    private static SdkCore instance;
    private Activity activity;
    private SdkCallback callback;

    /**
     * The method is synchronized so that two threads calling it for the first time cannot create
     * two instances.
     */
    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    /** Reads the SDK's settings into GameConfig. */
    public void init(Activity activity, SdkCallback callback) {
        this.activity = activity;
        this.callback = callback;
        GameConfig.load(activity);
        // init reports success every time it runs. GameConfig.load returns early on later calls,
        // so a second init only replaces the Activity and the callback.
        callback.onSdkInitCallback(true, "init success");
    }

    /** Quick login with the account saved in prefs "vellevio", else the login dialog. */
    public void login() {
        LoginDialog dialog = new LoginDialog(activity,
                ResourceUtil.getStyleId(activity, "sylavel_dialog"), new LoginCallback() {
            @Override
            public void onLoginSuccess(int code, LoginResult info) {
                // The page gets JSON such as {"uid":..., "token":..., "account":...}, where
                // account comes from GameConfig.userName and not from the LoginResult. With
                // org.json, putting a null value leaves that key out. A JSONException is only
                // printed, and the callback still fires with the fields that were put.
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", info.getUid());
                    json.put("token", info.getToken());
                    json.put("account", GameConfig.userName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSdkLoginCallback(true, json.toString());
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                callback.onSdkLoginCallback(false, msg);
            }

            @Override
            public void onLoginError(String msg) {
                callback.onSdkLoginCallback(false, msg);
            }
        });
        // Quick login is used when the prefs file "vellevio" holds a non-empty username, for
        // example after RegisterCallback has saved one. A missing or empty entry falls back to
        // initLogin.
        if (activity.getSharedPreferences("vellevio", Context.MODE_PRIVATE).getString("username", "").length() > 0) {
            new QuickLoginDialog(dialog, ResourceUtil.getLayoutId(activity, "sylavel_quick_login_dialog"));
        } else {
            dialog.initLogin();
        }
    }

    /** Hands the page's data (role, server, ...) to the channel SDK. */
    public void uploadInfo(String data) {
        NINSWApplication.uploadInfo(data);
    }

    public void pay(String payInfo) {
        boolean paid = NINSWPay.pay(payInfo);
        // The single boolean from NINSWPay.pay sets both the success flag and the text, "paid" or
        // "unpaid".
        callback.onSdkPaymentCallback(paid, paid ? "paid" : "unpaid");
    }

    public void logout() {
        // The token and the logged-in flag are cleared whether or not a login handler exists, and
        // logout always reports success.
        GameConfig.token = null;
        SDKEntry entry = SDKEntry.getSdkInstance();
        entry.loggedIn = false;
        if (entry.loginHandler != null) {
            entry.loginHandler.logOut();
        }
        callback.onSdkLogoutCallback(true, "logout success");
    }

    /** The exit dialog: confirm reports the exit, cancel only closes it. */
    public void exit() {
        new ExitDialogBuilder(activity).setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onSdkExitCallback(true, "exit");
            }
        }).Create().show();
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
        LoginHandler handler = SDKEntry.getSdkInstance().loginHandler;
        if (handler != null) {
            handler.onStop();
        }
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDesotry(Activity activity) {
        LoginHandler handler = SDKEntry.getSdkInstance().loginHandler;
        if (handler != null) {
            handler.onDestroy();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginHandler handler = SDKEntry.getSdkInstance().loginHandler;
        if (handler != null) {
            handler.handleActivityResult(resultCode, requestCode, data);
        }
    }
}
