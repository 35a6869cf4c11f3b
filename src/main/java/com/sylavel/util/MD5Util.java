/*
 * Forwards to Md5Util, which returns the lowercase hex MD5 of the UTF-8 bytes, or empty on
 * failure.
 */
package com.sylavel.util;

import com.gartatra.util.Md5Util;

public final class MD5Util {

    /** Lowercase hex MD5. */
    public static String getMD5(String text) {
        return Md5Util.getMD5(text);
    }
}
