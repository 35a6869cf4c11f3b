/*
 * Resolves each resource by name and type with getIdentifier in the app's own package, so a name
 * must exactly match a resource. An unknown name returns 0 rather than throwing, so the failure
 * shows up only where the id is later used.
 */
package com.sylavel.util;

import android.content.Context;

/** Resource ids looked up by name in the app's package. */
public final class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
