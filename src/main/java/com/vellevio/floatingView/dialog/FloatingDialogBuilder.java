/*
 * The URL list lives in a static field shared by every builder and is filled by AppConfig.load
 * through setURLLIST; getJsonData turns one stored entry back into a map. Create builds a new
 * dialog, applies the logo setting and wires the confirm button to read positiveListener only when
 * clicked, so setPositiveButton works before or after Create.
 */
package com.vellevio.floatingView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.vellevio.common.DialogHelper;
import com.vellevio.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the notice dialog (layout vellevio_notice_dialog, button bt_notice_confirm calls the
 * positive listener) and holds the floating-menu URL list (JSON entries with name, title, type, url).
 */
public class FloatingDialogBuilder {
	/**
	 * Static, so one list serves every builder; null until setURLLIST runs.
	 */
	private static List<String> urlList;

	public DialogInterface.OnClickListener positiveListener;
	public Context context;
	private Dialog dialog;

	public FloatingDialogBuilder(Context context) {
		this.context = context;
	}

	public static List<String> getURLLIST() {
		return urlList;
	}

	public static void setURLLIST(List<String> list) {
		urlList = list;
	}

	public static Map<String, String> getJsonData(String data) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(data);
			// A key missing from the JSON maps to "" through optString; text that is not a JSON
			// object leaves the map empty after the exception is printed.
			map.put("name", json.optString("name"));
			map.put("title", json.optString("title"));
			map.put("type", json.optString("type"));
			map.put("url", json.optString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public FloatingDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Does nothing before Create has built a dialog.
	 */
	public void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public Dialog Create() {
		// Each call replaces the dialog field, so dialogDismiss closes only the newest dialog.
		dialog = new Dialog(context, ResourceUtil.getStyleId(context, "vellevio_dialog"));
		dialog.setContentView(ResourceUtil.getLayoutId(context, "vellevio_notice_dialog"));
		DialogHelper.isShowLogo(dialog, context);
		View confirm = dialog.findViewById(ResourceUtil.getId(context, "bt_notice_confirm"));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the click does nothing.
				if (positiveListener != null) {
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		return dialog;
	}
}
