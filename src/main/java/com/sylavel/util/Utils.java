/*
 * Static helpers around a Context: meta-data lookup and text encoding passed on to DynamicHelper
 * and EncodingUtil, blank-text checks, private string preferences, starting an activity with
 * optional extras and flags, and checking whether a package is installed.
 */
package com.sylavel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gartatra.util.DynamicHelper;
import com.gartatra.util.EncodingUtil;

public final class Utils {

    public static String GetApplicationMetaData(Context context, String name) {
        return DynamicHelper.GetApplicationMetaData(context, name);
    }

    /**
     * True for null, empty or whitespace-only text, e.g. "  " trims to length 0.
     */
    public static boolean getTextIsNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String getBase64(String text) {
        return EncodingUtil.getBase64(text);
    }

    public static String toURLEncoded(String text) {
        return EncodingUtil.toURLEncoded(text);
    }

    public static void setSharedPreferences(String file, String key, String value, Context context) {
        // commit() writes to storage on the calling thread before returning.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getSharedPreferences(Context context, String file, String key) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // An unset key reads as "", so callers can't tell it from a stored empty string.
        return sp.getString(key, "");
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras, 0);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras, int flags) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The three-argument overload passes 0, which adds no flags.
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra info; only whether the lookup throws NameNotFoundException
            // matters.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
