package com.vellevio.sdk.callback;

import com.vellevio.login.LoginResult;

/** The game's login callback: code 0 with uid and token on success. */
public interface SdkCallback {
	void onLoginCallback(int code, LoginResult result, String msg);
}
