/*
 * Each call ends in exactly one callback. onSuccess runs when the server answers HTTP 200 with
 * JSON that holds an integer "code"; otherwise onError runs. The progress dialog is posted to the
 * main Handler before the worker thread starts, so it shows before the result post hides it and
 * calls the callback. If serverUrl is still unset, the settings are first loaded from the
 * callback's Activity.
 */
package com.sylavel.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * POSTs a form to the account server (GameConfig.serverUrl + path) on a background thread and
 * hands the answer {"code", "data"} to the callback on the UI thread.
 */
public final class HttpClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The first argument (2 for login, 1 elsewhere) is passed on by the callers; it changes nothing here. */
    public static void doPostAsync(int mode, final String path, final HashMap<String, String> form,
                                   final ProgressCallback callback) {
        // With no Activity, serverUrl stays null and join turns "user/register" into
        // "/user/register". new URL then throws because there is no protocol, and the call ends in
        // onError with code -1.
        if (GameConfig.serverUrl == null && callback.activity != null) {
            GameConfig.load(callback.activity);
        }
        final String url = join(GameConfig.serverUrl, path);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.showProgress();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // code starts at -1 so that a failure before any response reaches onError with -1.
                // A status other than 200 reports that status with the text "HTTP <status>". A
                // JSON error after a 200 reports code 200 with the exception message.
                int code = -1;
                String data;
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(formBody(form).getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        data = "HTTP " + code;
                    } else {
                        JSONObject json = new JSONObject(read(conn.getInputStream()));
                        code = json.getInt("code");
                        Object value = json.opt("data");
                        // A missing "data" or a JSON null becomes "". Any other value arrives as
                        // its toString, so an object or an array arrives as JSON text.
                        data = value == null || value == JSONObject.NULL ? "" : value.toString();
                        ok = true;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // callback never receives a null String.
                    data = String.valueOf(e.getMessage());
                }
                final int resultCode = code;
                final String result = data;
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.hideProgress();
                        if (success) {
                            callback.onSuccess(resultCode, result);
                        } else {
                            callback.onError(resultCode, result);
                        }
                    }
                });
            }
        }).start();
    }

    private static String join(String base, String path) {
        String b = base == null ? "" : base;
        // Every trailing slash of the base and every leading slash of the path is stripped, so
        // exactly one slash joins them. Example: "a/" and "/b" give "a/b".
        while (b.endsWith("/")) {
            b = b.substring(0, b.length() - 1);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return b + "/" + path;
    }

    private static String formBody(Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        // A HashMap has no fixed order, so the order of fields in the body can vary. A null value
        // is sent as an empty value.
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // The bytes are collected first and decoded as UTF-8 only at the end, so a multi-byte
        // character split across two reads still decodes whole.
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
