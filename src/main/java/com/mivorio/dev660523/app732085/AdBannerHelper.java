package com.mivorio.dev660523.app732085;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Loads a screen's banner through the first handler that attaches one; a layout left empty is
 * hidden so no banner space shows.
 */
final class AdBannerHelper {
	/**
	 * Tried in this order, and the first attachTo that returns true ends the search, so the order
	 * decides which banner shows.
	 */
	private static final ActivityViewHandler[] handlers = {
			new NoOpHandlerOne(), new NoOpHandlerTwo(), new NoOpHandlerThree(),
			new NoOpHandlerFour(), new NoOpHandlerFive(), new NoOpHandlerSix()};

	/**
	 * How many interstitials have finished, shown or not.
	 */
	static int interstitialsDone = 0;

	/**
	 * Without a placement the banner goes to the layout's default place, -1.
	 */
	static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement... placement) {
		// Only the first placement counts, and handlers get its ordinal, so CONTENT gives 0.
		int where = placement.length > 0 ? placement[0].ordinal() : -1;
		for (ActivityViewHandler handler : handlers) {
			if (handler.attachTo(activity, layout, where)) {
				return;
			}
		}
		// Reached only when every handler declines, which also covers an empty handler list.
		layout.setVisibility(View.GONE);
	}

	static void onInterstitialDone() {
		interstitialsDone++;
	}
}
