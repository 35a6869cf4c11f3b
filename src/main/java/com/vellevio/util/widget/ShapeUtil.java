package com.vellevio.util.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ShapeUtil {
	/** A rounded rectangle filled with the colour, for the current tab's button. */
	public static Drawable generateButtonshare(int radius, int color) {
		GradientDrawable shape = new GradientDrawable();
		// GradientDrawable takes the radius in pixels; convert dp values with DimenUtil.dip2px
		// first.
		shape.setCornerRadius(radius);
		shape.setColor(color);
		return shape;
	}
}
