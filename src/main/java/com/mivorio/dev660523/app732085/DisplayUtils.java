package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.util.TypedValue;

final class DisplayUtils {
	/**
	 * Converts density-independent pixels to whole pixels for this screen.
	 */
	static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel: 1.5 dp at density 1.5 is 2.25, which gives 2 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}
}
