package com.mivorio.dev660523.app732085;

/**
 * The styleable attribute arrays of the app's own views.
 */
final class ViewAttrs {
	static final class Styleable {
		static final int[] SlidingPanel = R.styleable.SlidingPanel;
		static final int[] TintableImageView = R.styleable.TintableImageView;
	}
}
