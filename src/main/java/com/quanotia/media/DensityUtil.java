/*
 * Converts dp to pixels with the screen density, adding 0.5 to round: 10 dp at density 1.5 gives
 * 15.
 */
package com.quanotia.media;

import android.content.Context;

public final class DensityUtil {

	/** dp in pixels on this screen, rounded. */
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
