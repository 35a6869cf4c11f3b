package com.vellevio.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that always scrolls its text (the marquee runs only while focused). */
public class MarqueTextView extends TextView {
	public MarqueTextView(Context context) {
		super(context);
	}

	public MarqueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reports focus even when another view holds it, so the marquee never stops when focus moves.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
