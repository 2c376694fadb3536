package com.mivorio.dev660523.app732085;

/**
 * When an interstitial runs the action it was given: before showing, after showing, when the ad
 * is closed, or when it is closed or fails to load.
 */
final class InterstitialTiming {
	/**
	 * Plain ints that getState() returns; each value selects one behaviour, so they must stay
	 * distinct.
	 */
	static final int BEFORE_SHOW = 0;
	static final int AFTER_SHOW = 1;
	static final int ON_CLOSE = 2;
	static final int ON_CLOSE_OR_FAIL = 3;
}
