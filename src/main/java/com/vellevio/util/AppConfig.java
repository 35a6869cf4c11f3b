/*
 * The rest of the SDK reads these public static fields directly, so load must run first, as both
 * SDKEntry login paths do. load overwrites the settings (themeColor only when the file gives one)
 * and never touches the session fields. The boolean switches stay on unless the file says "false",
 * except phoneRegister, which needs "true". The menu URL list is parsed here and handed to
 * FloatingDialogBuilder.
 */
package com.vellevio.util;

import android.content.Context;
import android.graphics.Color;

import com.gartatra.util.DynamicHelper;
import com.vellevio.floatingView.dialog.FloatingDialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings and the logged-in user's session, in one place: read from assets/NINSWSDK.cnf
 * and the manifest meta-data when the SDK starts (load), the session written by login and /userExt/info.
 */
public final class AppConfig {
	/**
	 * Name of the config file that cnf passes to Utils.getParamCnfValuebyKey for each lookup.
	 */
	private static final String CNF = "NINSWSDK.cnf";

	// settings
	public static String serverUrl = "";
	public static String gameCode = "";
	public static String channelId = "";
	public static String appId = "";
	public static String appKey = "";
	public static String version = "";
	public static String ifa = "";
	public static boolean phoneRegister = false;
	public static boolean showCustomerService = true;
	public static boolean emailEnabled = true;
	public static boolean showAgreement = true;
	public static boolean showLogo = true;
	/**
	 * Opaque ARGB default, kept when the file gives no colour.
	 */
	public static int themeColor = 0xFF2E7D32;
	public static String noticeTitle = "";
	public static String noticeContent = "";
	public static String servicePhone = "";
	public static String serviceQq = "";
	public static String serviceWechat = "";
	public static String serviceTime = "";

	// session
	public static String userName = "";
	/**
	 * Session fields keep their values until other code writes them; load leaves them alone.
	 */
	public static String uid = "";
	public static String token = "";
	public static String realName = "";
	public static boolean phoneBound = false;
	public static boolean mailBound = false;
	public static String phone = "";
	public static String mail = "";

	/** Reads the settings; called when the SDK starts. */
	public static void load(Context context) {
		serverUrl = cnf(context, "SERVER_URL");
		gameCode = cnf(context, "vellevio_GAME_ID");
		// The channel id comes from manifest meta-data rather than the config file, and is not
		// trimmed.
		channelId = DynamicHelper.GetApplicationMetaData(context, "vellevio_channel_id");
		appId = cnf(context, "vellevio_APP_ID");
		appKey = cnf(context, "vellevio_APP_KEY");
		version = cnf(context, "vellevio_VERSION");
		String id = DynamicHelper.getImei(context);
		// A null device id is stored as "" so readers need no null check.
		ifa = id == null ? "" : id;
		// Opt-in: only the exact text "true" turns phone registration on; "True" or "yes" leave it
		// off.
		phoneRegister = "true".equals(cnf(context, "vellevio_PHONE_REGISTER"));
		// Opt-out: these switches stay on for any value but the exact text "false", e.g. "FALSE"
		// still counts as on.
		showCustomerService = !"false".equals(cnf(context, "vellevio_SHOW_CUSTOMER_SERVICE"));
		emailEnabled = !"false".equals(cnf(context, "vellevio_EMAIL_ENABLED"));
		showAgreement = !"false".equals(cnf(context, "vellevio_SHOW_AGREEMENT"));
		showLogo = !"false".equals(cnf(context, "vellevio_SHOW_LOGO"));
		String color = cnf(context, "vellevio_THEME_COLOR");
		if (!color.equals("")) {
			// Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name and throws
			// IllegalArgumentException otherwise; load does not catch it, so the settings after
			// this line would stay unread.
			themeColor = Color.parseColor(color);
		}
		noticeTitle = cnf(context, "vellevio_NOTICE_TITLE");
		noticeContent = cnf(context, "vellevio_NOTICE_CONTENT");
		servicePhone = cnf(context, "vellevio_SERVICE_PHONE");
		serviceQq = cnf(context, "vellevio_SERVICE_QQ");
		serviceWechat = cnf(context, "vellevio_SERVICE_WECHAT");
		serviceTime = cnf(context, "vellevio_SERVICE_TIME");
		// Replaces the shared menu list on each load; a malformed array gives an empty list, or a
		// partial one if a later entry fails.
		FloatingDialogBuilder.setURLLIST(urlList(cnf(context, "vellevio_MENU_URLS")));
	}

	/** The user-centre web pages: a JSON array of {name, title, type, url}, one entry's text each. */
	private static List<String> urlList(String json) {
		List<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// Each entry is stored as its JSON text, which FloatingDialogBuilder.getJsonData
				// parses back into a map.
				list.add(array.getJSONObject(i).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static String cnf(Context context, String key) {
		// Trimming stops surrounding spaces in the file from defeating the exact "true"/"false"
		// checks.
		return Utils.getParamCnfValuebyKey(context, CNF, key).trim();
	}
}
