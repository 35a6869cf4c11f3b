/*
 * Looks up resource ids by name and type in the context's own package, so the SDK's layouts, views
 * and styles are found without compiled R references.
 */
package com.vellevio.util;

import android.content.Context;

/** Resource ids looked up by name in the app's package. */
public final class ResourceUtil {
	public static int getLayoutId(Context context, String name) {
		return getIdByName(context, "layout", name);
	}

	public static int getId(Context context, String name) {
		return getIdByName(context, "id", name);
	}

	public static int getStringId(Context context, String name) {
		return getIdByName(context, "string", name);
	}

	public static int getDrawableId(Context context, String name) {
		return getIdByName(context, "drawable", name);
	}

	public static int getStyleId(Context context, String name) {
		return getIdByName(context, "style", name);
	}

	private static int getIdByName(Context context, String type, String name) {
		// getIdentifier returns 0 when no resource of that type and name exists, e.g. a misspelt
		// layout name.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
