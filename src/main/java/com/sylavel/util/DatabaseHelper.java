/*
 * Opens sylavel.db at version 1 and creates the user table on first use; onUpgrade makes no
 * changes. Each excuteSql call opens a writable handle, runs one statement with bound arguments,
 * and closes the handle.
 */
package com.sylavel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local store of accounts that logged in here: table user(name, pwd, time, realname). */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "sylavel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists user(name text, pwd text, time text, realname text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void excuteSql(Context context, String sql, Object... args) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL(sql, args);
        db.close();
    }

    public static void updateSqlPwd(String name, String pwd, Context context) {
        // The arguments go in the order pwd, name to match the two placeholders. Every row with
        // that name is updated.
        excuteSql(context, "update user set pwd = ? where name = ?", pwd, name);
    }
}
