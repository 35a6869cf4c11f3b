package com.gartatra.util;

import java.security.MessageDigest;

public class Md5Util {
	/**
	 * Lowercase hex MD5 of the UTF-8 bytes; an empty string when the digest can't be made.
	 */
	public static String getMD5(String src) {
		StringBuilder sb = new StringBuilder();
		try {
			// Each digest byte becomes two hex digits, e.g. 0x0a gives "0a". A 16-byte MD5
			// therefore gives 32 characters. A null src is caught too and yields "".
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			System.out.println("getMD5 error:" + src + "," + e);
		}
		return sb.toString();
	}
}
