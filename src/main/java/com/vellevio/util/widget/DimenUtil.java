/*
 * Converts dp to pixels, rounding to nearest: 10 dp at density 1.5 gives 15.
 */
package com.vellevio.util.widget;

import android.content.Context;

public final class DimenUtil {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
