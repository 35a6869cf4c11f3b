/*
 * doPostAsync shows the callback's progress on the calling thread and runs post on a new thread.
 * It then posts the outcome through a main-looper Handler, where progress is hidden before
 * onSuccess or onError. post joins the base URL and path, form-encodes the params and returns the
 * body of a 200 response. Any failure, whether network, a status other than 200 or JSON without an
 * integer code, leads to onError.
 */
package com.vellevio.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs a form body to AppConfig.serverUrl + path on a background thread and hands the
 * {"code","data"} answer to the callback on the UI thread.
 */
public final class HttpUtil {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void doPostAsync(int type, final String path, final Map<String, String> params,
			final RequestCallback callback) {
		callback.showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// -1 remains the code when the request or parse fails before getInt.
				int code = -1;
				String data = null;
				String error = null;
				try {
					JSONObject json = new JSONObject(post(path, params));
					code = json.getInt("code");
					// optString gives "" when data is missing; a non-string data value arrives as
					// its JSON text.
					data = json.optString("data");
				} catch (Exception e) {
					// String.valueOf makes err non-null even for an exception with no message (it
					// becomes "null"), so the error path is still taken.
					error = String.valueOf(e.getMessage());
				}
				final int c = code;
				final String d = data;
				final String err = error;
				// The callback and its progress dialog are touched only on the main thread.
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callback.hideProgress();
						if (err == null) {
							callback.onSuccess(c, d);
						} else {
							callback.onError(c, err);
						}
					}
				});
			}
		}).start();
	}

	private static String post(String path, Map<String, String> params) throws Exception {
		String base = AppConfig.serverUrl;
		// Exactly one slash joins the two, e.g. base "api/" with path "/login", or base "api" with
		// path "login", both give "api/login".
		String url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base)
				+ (path.startsWith("/") ? path : "/" + path);
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Keys and values are encoded as UTF-8; a null value makes URLEncoder throw, which
			// ends in onError.
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 is an error, including other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Copies the body in 4 KB chunks until read signals the end of the stream.
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Releases the connection both on success and when an exception is thrown.
			conn.disconnect();
		}
	}
}
