/*
 * Static helpers: config-file and meta-data lookups passed on to EncodingUtil and DynamicHelper,
 * blank checks, random digit strings, string preferences, activity starts with optional extras and
 * flags, and package checks.
 */
package com.vellevio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gartatra.util.DynamicHelper;
import com.gartatra.util.EncodingUtil;

import java.util.Random;

public final class Utils {
	private static final Random RANDOM = new Random();

	public static String getBase64(String str) {
		return EncodingUtil.getBase64(str);
	}

	/**
	 * AppConfig.cnf reads every setting through this and trims the result.
	 */
	public static String getParamCnfValuebyKey(Context context, String fileName, String key) {
		return EncodingUtil.getParamCnfValuebyKey(context, fileName, key);
	}

	public static String GetApplicationMetaData(Context context, String name) {
		return DynamicHelper.GetApplicationMetaData(context, name);
	}

	public static boolean getTextIsNull(String text) {
		// True for null, empty or whitespace-only text.
		return text == null || text.trim().length() == 0;
	}

	/** n random digits, as text. */
	public static String getRandomInt(int n) {
		StringBuilder sb = new StringBuilder();
		// Each digit is drawn independently from 0–9, so leading zeros occur, e.g. n=4 may give
		// "0371"; n <= 0 gives "".
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	/** A string preference, "" when it is not set. */
	public static String getSharedPreferences(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		startActivity(context, cls, bundle, 0);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle, int flags) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.addFlags(flags);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
		// added here on top of the caller's flags.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static boolean checkApkExist(Context context, String packageName) {
		try {
			// Only whether the lookup throws NameNotFoundException matters.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
