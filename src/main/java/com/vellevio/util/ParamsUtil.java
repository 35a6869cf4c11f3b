package com.vellevio.util;

import com.gartatra.util.EncodingUtil;
import com.gartatra.util.Md5Util;

/**
 * The plain param string of a server call: the fields of the three arrays in order (a null array
 * adds nothing), each URL-encoded, joined by ","; with sign, "," + MD5(joined + salt) is appended.
 */
public final class ParamsUtil {
	/**
	 * Appended to the joined text before hashing; changing it changes every signature.
	 */
	private static final String SIGN_SALT = "YOUR_SIGN_SALT";

	public static String getRegisterAndLoginParams(String[] head, String[] body, String[] tail,
			boolean sign) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String[] part : new String[][] { head, body, tail }) {
			if (part == null) {
				continue;
			}
			for (String field : part) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				sb.append(EncodingUtil.toURLEncoded(field));
			}
		}
		String joined = sb.toString();
		// Example: head {"a"}, body {"b"}, tail null gives "a,b", or signed "a,b," + MD5("a,b" +
		// SIGN_SALT). All-null arrays give an empty join.
		return sign ? joined + "," + Md5Util.getMD5(joined + SIGN_SALT) : joined;
	}

	public static String getDecodeParams(String[] fields) {
		return getRegisterAndLoginParams(null, fields, null, true);
	}

	public static String getPhoneRegistParams(String[] values, String[] keys, String token,
			boolean sign) {
		// Order is all values, then all keys, then the token; they are not interleaved into pairs.
		return getRegisterAndLoginParams(values, keys, new String[] { token }, sign);
	}
}
