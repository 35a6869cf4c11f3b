/*
 * Holds the uid and token of a login. The four-argument constructor receives the login time and
 * user name but keeps only uid and token. The no-argument form, used for failures, leaves both
 * null.
 */
package com.vellevio.login;

public class LoginResult {
	private String uid;
	private String token;
	
	public LoginResult(){
	}
	
	public LoginResult(String uid, String loginTime, String token, String uname){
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
