/*
 * Static string helpers: Base64 encoding and decoding without line wrapping, UTF-8 URL encoding,
 * and lookup of a key=value line in an asset file. The three encoders return an empty string for
 * null or empty input, and on failure they print the error instead of throwing and return the
 * empty result.
 */
package com.gartatra.util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

public class EncodingUtil {
	public static String getBase64(String srcStr) {
		String dstStr = "";
		try {
			if (srcStr == null || srcStr.equals(""))
				return dstStr;
			// getBytes and new String use the platform default charset, so non-ASCII text depends
			// on that charset matching on both sides.
			dstStr = new String(Base64.encode(srcStr.getBytes(), Base64.NO_WRAP));
		} catch (Exception e) {
			System.out.println("toURLDecoded error:" + srcStr + "," + e);
		}
		return dstStr;
	}

	public static String decoBase64(String srcStr) {
		String dstStr = "";
		try {
			if (srcStr == null || srcStr.equals(""))
				return dstStr;
			dstStr = new String(Base64.decode(srcStr.getBytes(), Base64.NO_WRAP));
		} catch (Exception e) {
			System.out.println("toURLDecoded error:" + srcStr + "," + e);
		}
		return dstStr;
	}

	public static String toURLEncoded(String srcStr) {
		String dstStr = "";
		try {
			if (srcStr == null || srcStr.equals(""))
				return dstStr;
			// URLEncoder turns a space into + and a comma into %2C, so field content cannot
			// introduce the commas that DynamicHelper uses as separators.
			dstStr = URLEncoder.encode((new String(srcStr.getBytes(), "UTF-8")),
					"UTF-8");
		} catch (Exception e) {
			System.out.println("toURLEncoded error:" + srcStr + "," + e);
		}
		return dstStr;
	}

	public static String getParamCnfValuebyKey(Context context, String fileName,
			String key) {
		String cnfVal = "";
		try {
			// A missing file is printed as a stack trace and yields an empty string.
			cnfVal = EncodingUtil.readAssertFileWithKey(context, fileName, key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cnfVal;
	}

	public static String readAssertFileWithKey(Context context,
			String fileName, String key) throws IOException {
		String val = "";
		InputStream in = context.getAssets().open(fileName);
		InputStreamReader inputStreamReader = new InputStreamReader(in);
		BufferedReader bf = new BufferedReader(inputStreamReader);
		String line = null;
		while ((line = bf.readLine()) != null) {
			// Matches any line that contains key anywhere, not just before the =; the value is
			// everything after the first =, so a=b=c gives b=c, and a matching line with no =
			// gives the whole line, because indexOf returns -1.
			if (line.contains(key)) {
				val = line.substring(line.indexOf("=") + 1, line.length());
				break;
			}
		}
		bf.close();
		return val;
	}

}
