package com.vellevio.util;

/** One saved account of the login history. */
public final class UserAccount {
	/**
	 * Plain holder; both fields are null until set.
	 */
	public String name;
	public String password;
}
