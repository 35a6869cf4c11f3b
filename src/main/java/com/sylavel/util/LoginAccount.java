package com.sylavel.util;

/** A saved account of the history list (table user). */
public final class LoginAccount {
    /**
     * name and password correspond to the name and pwd columns of table user.
     */
    public String name;
    public String password;
}
