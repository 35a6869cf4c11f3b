/*
 * A RadioButton subclass that only passes its constructors through, so layouts can name it.
 */
package com.vellevio.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** A RadioButton used by the SDK's layouts. */
public class ColorRadioButton extends RadioButton {
	public ColorRadioButton(Context context) {
		super(context);
	}

	public ColorRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
