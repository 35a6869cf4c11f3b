package com.sylavel.util;

/**
 * The plain string of a request's param: the fields of the arrays in order, each URL-encoded,
 * joined by ','; when signed, ',' and the MD5 of (joined + salt) follow.
 */
public final class LoginParamsBuilder {

    static final String SIGN_SALT = "SIGN_SECRET_PLACEHOLDER";

    public static String getRegisterAndLoginParams(String[] first, String[] values, String[] last,
                                                   boolean sign) {
        StringBuilder sb = new StringBuilder();
        boolean firstField = true;
        // Null arrays are skipped, and commas go only between fields that exist. E.g. {"a"},
        // {"b"}, null gives "a,b", and signed gives "a,b," + MD5("a,b" + SIGN_SALT).
        for (String[] part : new String[][]{first, values, last}) {
            if (part == null) {
                continue;
            }
            for (String field : part) {
                if (!firstField) {
                    sb.append(',');
                }
                firstField = false;
                sb.append(Utils.toURLEncoded(field));
            }
        }
        String joined = sb.toString();
        return sign ? joined + "," + MD5Util.getMD5(joined + SIGN_SALT) : joined;
    }

    public static String getDecodeParams(String[] values) {
        // This form always signs and has no first or last fields.
        return getRegisterAndLoginParams(null, values, null, true);
    }

    public static String getPhoneRegistParams(String[] values, String[] keys, String token,
                                              boolean sign) {
        // The first argument leads, then the second, then the token as the last field.
        return getRegisterAndLoginParams(values, keys, new String[]{token}, sign);
    }
}
