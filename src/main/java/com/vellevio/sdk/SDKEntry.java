package com.vellevio.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vellevio.SecondUi.FragmentLoginActivity;

import com.vellevio.login.LoginDialog;
import com.vellevio.login.LoginHandler;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;

/**
 * The game's entry: SDKEntry.getSdkInstance().login(activity, callback) reads the settings, keeps
 * the callback and shows the login dialog; fragmentLogin does the same but starts the fragment
 * login screen instead.
 */
public final class SDKEntry {
	/**
	 * One eager instance; its state lasts for the whole process.
	 */
	private static final SDKEntry INSTANCE = new SDKEntry();

	public LoginHandler loginHandler;
	public boolean isLogin;
	private SdkCallback callBack;

	public static SDKEntry getSdkInstance() {
		return INSTANCE;
	}

	public SdkCallback getCallBack() {
		return callBack;
	}

	public void login(Activity activity, SdkCallback callback) {
		// Settings are reloaded on every login before any page reads them.
		AppConfig.load(activity);
		// Kept for later pages via getCallBack; another login replaces it.
		callBack = callback;
		new LoginDialog(activity, ResourceUtil.getStyleId(activity, "vellevio_dialog"), callback).initLogin();
	}

	public void fragmentLogin(Activity activity, SdkCallback callback) {
		AppConfig.load(activity);
		callBack = callback;
		// Started from the given activity, so no FLAG_ACTIVITY_NEW_TASK is needed.
		activity.startActivity(new Intent(activity, FragmentLoginActivity.class));
	}
}
