package com.vellevio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a PNG of what the dialog or Activity shows into the app's Pictures folder. */
public final class ScreenshotUtil {
	public static boolean shotByDialog(Context context, Dialog dialog) {
		return dialog.getWindow() != null && save(context, dialog.getWindow().getDecorView());
	}

	public static boolean shot(Activity activity) {
		return save(activity, activity.getWindow().getDecorView());
	}

	private static boolean save(Context context, View view) {
		int w = Math.max(view.getWidth(), 1);
		int h = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, "vellevio_" + System.currentTimeMillis() + ".png"));
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
