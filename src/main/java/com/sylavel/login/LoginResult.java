package com.sylavel.login;

/** What a login hands to the game: the user id and the session token. */
public class LoginResult {
    private String uid;
    private String token;

    public LoginResult() {
    }

    /**
     * loginTime and uname are accepted but not kept. Only uid and token are stored, so a result
     * built here gives the game just those two.
     */
    public LoginResult(String uid, String loginTime, String token, String uname) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
