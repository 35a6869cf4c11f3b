package com.sylavel.util;

import android.content.Context;
import android.provider.Settings;

import com.gartatra.util.EncodingUtil;
import com.sylavel.floatingView.dialog.ExitDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's settings and the session of the logged-in account, one field per value.
 * The settings come from assets/NINSWSDK.cnf and the manifest meta-data through {@link #load}.
 */
public final class GameConfig {

    /**
     * The file is read from the app's assets.
     */
    public static final String CNF_FILE = "NINSWSDK.cnf";

    // settings
    public static String serverUrl;
    /**
     * Settings start as "" so unread ones are never null. serverUrl stays null until load, and
     * HttpClient checks that to load lazily.
     */
    public static String gameCode = "";
    public static String channelCode = "";
    public static String appId = "";
    public static String appKey = "";
    public static String version = "";
    public static String advertisingId = "";
    public static String codeParam = "";
    public static String codeExtraParam = "";
    public static String accountParam = "";
    public static String contactParam = "";
    public static String noticeTitle = "";
    public static String noticeContent = "";
    public static String servicePhone = "";
    public static String serviceQq = "";
    public static String serviceWechat = "";
    public static String serviceTime = "";
    public static boolean phoneRegister;
    public static boolean showCustomerService;
    public static boolean findPwdByMail = true;

    // session
    public static String userName;
    public static String userId;
    public static String token;
    public static String phone;
    public static String mail;
    public static boolean phoneBound;
    public static boolean mailBound;

    private static boolean loaded;

    /** Reads the settings once; later calls keep what was read (or set since). */
    public static synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        // loaded is set before reading. If a read throws, later calls still return early and the
        // unread fields keep their defaults.
        loaded = true;
        serverUrl = cnf(context, "SERVER_URL");
        appId = cnf(context, "sylavel_APP_ID");
        appKey = cnf(context, "sylavel_APP_KEY");
        // The URL list is stored in ExitDialogBuilder, where the floating menu reads it.
        ExitDialogBuilder.setURLLIST(urlList(cnf(context, "sylavel_URL_LIST")));
        // The game and channel ids come from manifest meta-data, not from the cnf file.
        gameCode = Utils.GetApplicationMetaData(context, "vellevio_game_id");
        channelCode = Utils.GetApplicationMetaData(context, "vellevio_channel_id");
        version = cnf(context, "sylavel_VERSION");
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is stored as "".
        advertisingId = androidId == null ? "" : androidId;
        // These two flags are on only for exactly "true". findPwdByMail stays on unless the value
        // is exactly "false", so a missing key keeps it true.
        phoneRegister = "true".equals(cnf(context, "sylavel_PHONE_REGISTER"));
        showCustomerService = "true".equals(cnf(context, "sylavel_SHOW_CUSTOMER_SERVICE"));
        findPwdByMail = !"false".equals(cnf(context, "sylavel_FIND_PWD_BY_MAIL"));
        noticeTitle = cnf(context, "sylavel_NOTICE_TITLE");
        noticeContent = cnf(context, "sylavel_NOTICE_CONTENT");
        servicePhone = cnf(context, "sylavel_SERVICE_PHONE");
        serviceQq = cnf(context, "sylavel_SERVICE_QQ");
        serviceWechat = cnf(context, "sylavel_SERVICE_WECHAT");
        serviceTime = cnf(context, "sylavel_SERVICE_TIME");
        codeParam = cnf(context, "sylavel_BIND_CODE_PARAM");
        codeExtraParam = cnf(context, "sylavel_BIND_CODE_EXTRA");
        accountParam = cnf(context, "sylavel_FINDPWD_ACCOUNT_PARAM");
        contactParam = cnf(context, "sylavel_FINDPWD_CONTACT_PARAM");
    }

    /** The floating menu's pages: each object of the JSON array as its own JSON text. */
    private static List<String> urlList(String json) {
        List<String> list = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i).toString());
            }
        } catch (JSONException e) {
            // no list: the menu holds the user centre only
        }
        return list;
    }

    /** The value of the first line of NINSWSDK.cnf that contains the key. */
    public static String cnf(Context context, String key) {
        // Values are trimmed, so " true " counts as "true" in the flag checks.
        return EncodingUtil.getParamCnfValuebyKey(context, CNF_FILE, key).trim();
    }
}
