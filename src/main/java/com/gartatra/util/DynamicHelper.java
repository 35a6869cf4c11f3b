/*
 * Builds the launch URL for the dynamic content. GetDynamicPath reads the asset dynamic.txt for a
 * DynamicPath=value line, and addPathParam Base64-decodes that value into the server address. It
 * then appends a param query built from the game id and channel id meta-data, the device id, the
 * platform and the OS release. Those five URL-encoded fields are joined by commas, an MD5 of them
 * followed by a salt is appended, and the whole string is Base64-encoded.
 */
package com.gartatra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DynamicHelper {
	private static String assetFileName = "dynamic.txt";
	private static String dynamicPathKey = "DynamicPath";
	
	public static String GetDynamicPath(Activity act) {
		String path = "";
		try {
			AssetManager am = act.getAssets();
			InputStream is = am.open(assetFileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String line = "";
			// Only the first line whose text before the first = is exactly DynamicPath counts;
			// split drops anything after a second =, so DynamicPath=abc=d yields abc.
			while ((line = br.readLine()) != null) {
				String[] values = line.split("=");
				if (values.length >= 2) {
					if (values[0].equals(dynamicPathKey)) {
						path = values[1];
						break;
					}
				}
			}
			br.close();
		} catch (IOException e) {
			// If the asset is missing, the trace is printed and path stays empty, which
			// addPathParam turns into an empty server address.
			e.printStackTrace();
		}
		return addPathParam(path, act);
	}
	
	public static void ShowAlertDialog(Activity act, String title,
			String message, String buttonStr, DialogInterface.OnClickListener onClick) {
		// A null activity shows nothing; with setCancelable(false) the back key does not close the
		// dialog, so it closes only through the button.
		if (act != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setCancelable(false);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(buttonStr, onClick);
			builder.create().show();
		}
	}
	
	
	public static String addPathParam(String dynamicPath, Activity act) {
		// decoBase64 returns empty for empty or undecodable input, in which case the result begins
		// directly with ?param=.
		String serverUrl = EncodingUtil.decoBase64(dynamicPath);
		String gid = GetApplicationMetaData(act, "vellevio_game_id");
		String chid = GetApplicationMetaData(act, "vellevio_channel_id");
		String imei = getImei(act);
		String platform = "android";
		String ver = getDeviceVersion();

		gid = EncodingUtil.toURLEncoded(gid);
		chid = EncodingUtil.toURLEncoded(chid);
		imei = EncodingUtil.toURLEncoded(imei);
		platform = EncodingUtil.toURLEncoded(platform);
		ver = EncodingUtil.toURLEncoded(ver);

		// Field order fixes the signed text; for example, with no device id available it reads
		// g1,c2,,android,9 before the MD5 of that text plus key is appended.
		String param = gid + "," + chid + "," + imei + "," + platform + ","
				+ ver;
		String key = "YOUR_SIGN_SALT";

		// get md5
		String md5 = Md5Util.getMD5(param + key);
		param = param + "," + md5;
		// get base64
		param = EncodingUtil.getBase64(param);
		return serverUrl + "?param=" + param;
	}

	public static String GetApplicationMetaData(Context context, String metaName) {
		Object appMetaData = "";
		if (metaName == null || metaName.isEmpty()) {
			Log.e(dynamicPathKey,
					"metaName is empty when call GetApplicationMetaData");
			return "";
		}

		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A value containing ref= is an indirection: the text after the first = names another
			// meta-data key, looked up recursively, so ref=other_key returns the value stored
			// under other_key.
			appMetaData = appInfo.metaData.get(metaName);
			if (appMetaData != null) {
				if (appMetaData.toString().contains("ref=")) {
					String ref = appMetaData.toString().split("=")[1];
					return GetApplicationMetaData(context, ref);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(dynamicPathKey, "must config application meta data : "
					+ metaName);
		}
		// A key that is absent from the meta-data comes back as an empty string rather than null.
		if (appMetaData == null) {
			appMetaData = "";
		}
		return appMetaData.toString();
	}

	public static String getImei(Context context) {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a missing service or a denied permission, is printed and
			// leaves imei empty; getDeviceId itself can also return null, which toURLEncoded later
			// turns into an empty string.
			imei = telephonyManager.getDeviceId();// 取出IMEI
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return imei;
	}

	public static String getDeviceVersion() {
		String version = "";
		try {
			version = android.os.Build.VERSION.RELEASE;// 取出Android版本
		} catch (Exception e) {
		}
		return version;
	}

}
