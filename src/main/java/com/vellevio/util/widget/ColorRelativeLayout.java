/*
 * A RelativeLayout subclass whose two constructors pass straight to the parent; layout inflation
 * uses the (Context, AttributeSet) one.
 */
package com.vellevio.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout used by the SDK's layouts. */
public class ColorRelativeLayout extends RelativeLayout {
	public ColorRelativeLayout(Context context) {
		super(context);
	}

	public ColorRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
