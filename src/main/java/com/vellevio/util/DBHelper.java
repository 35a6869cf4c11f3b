/*
 * SQLite helper for the local account table. The static excuteSql opens a new writable connection
 * for each statement and closes it afterwards, and getLongData does the same on the instance for
 * single-number queries.
 */
package com.vellevio.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local account store: table user(name, pwd, time, restime, logincount, realname). */
public final class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "vellevio_user.db";

	public DBHelper(Context context) {
		// Schema version 1; because onUpgrade is empty, a higher version would leave the existing
		// table unchanged.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" lets this run against a file that already has the table.
		db.execSQL("create table if not exists user(name text, pwd text, time text, restime text,"
				+ " logincount integer, realname text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void excuteSql(Context context, String sql, Object... args) {
		SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
		try {
			// Values are bound to the ? marks in order, e.g. updateSqlPwd binds pwd, then name.
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
	}

	public static void updateSqlPwd(String name, String pwd, Context context) {
		excuteSql(context, "update user set pwd = ? where name = ?", pwd, name);
	}

	/** The first column of the first row as a number, 0 when there is none. */
	public long getLongData(String sql, String... args) {
		SQLiteDatabase db = getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			try {
				// moveToFirst is false for an empty result, which gives 0, so no row and a stored
				// 0 read the same.
				return cursor.moveToFirst() ? cursor.getLong(0) : 0;
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}
}
