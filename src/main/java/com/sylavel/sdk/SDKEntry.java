package com.sylavel.sdk;

import com.sylavel.login.LoginHandler;

/** The SDK's state: whether an account is logged in, and the handler of the last login. */
public final class SDKEntry {

    private static SDKEntry instance;

    /**
     * There is one shared state per process. getSdkInstance is synchronized, but these fields are
     * read and written directly.
     */
    public boolean loggedIn;
    public LoginHandler loginHandler;

    public static synchronized SDKEntry getSdkInstance() {
        if (instance == null) {
            instance = new SDKEntry();
        }
        return instance;
    }
}
