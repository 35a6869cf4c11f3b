/*
 * Contract for a login implementation. login starts a sign-in from a parameter map with a context
 * and a callback; the other methods receive activity results, lifecycle stop and destroy events,
 * and logout.
 */
package com.sylavel.login;

import android.content.Context;
import android.content.Intent;

import com.sylavel.sdk.callback.LoginCallback;

import java.util.HashMap;

public interface LoginHandler {

	public abstract void login(HashMap<String,Object> map,Context context,LoginCallback callback);
	
	public abstract void handleActivityResult(int resultCode, int requestCode, Intent data);
	
	public abstract void onStop();
	
	public abstract void onDestroy();
	
	public abstract void logOut();
}
