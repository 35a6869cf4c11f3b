package com.vellevio.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button used by the SDK's layouts. */
public class ColorButton extends Button {
	/**
	 * Only the one- and two-argument constructors exist; layout inflation uses the two-argument
	 * one.
	 */
	public ColorButton(Context context) {
		super(context);
	}

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
