package com.mivorio.dev660523.app732085;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets across the lightness range, alternating vibrant and muted, each with its
 * own values so that their keys stay distinct.
 */
final class PaletteTargets {
	/**
	 * The lightness bands skip 0.4 to 0.6, so mid-lightness swatches match none of these targets.
	 */
	static final Target FIRST = target(Target.VIBRANT, 0f, 0.1f, 0.2f);
	static final Target SECOND = target(Target.MUTED, 0f, 0.1f, 0.2f);
	static final Target THIRD = target(Target.VIBRANT, 0.2f, 0.3f, 0.4f);
	static final Target FOURTH = target(Target.MUTED, 0.2f, 0.3f, 0.4f);
	static final Target FIFTH = target(Target.VIBRANT, 0.6f, 0.7f, 0.8f);
	static final Target SIXTH = target(Target.MUTED, 0.6f, 0.7f, 0.8f);
	static final Target SEVENTH = target(Target.VIBRANT, 0.8f, 0.9f, 1f);
	static final Target EIGHTH = target(Target.MUTED, 0.8f, 0.9f, 1f);

	/**
	 * A non-exclusive target with the saturation of the given one and the given lightness.
	 */
	private static Target target(Target saturation, float minimum, float target, float maximum) {
		// Non-exclusive, so one swatch may be chosen for several targets.
		return new Target.Builder(saturation).setMinimumLightness(minimum).setTargetLightness(target)
				.setMaximumLightness(maximum).setExclusive(false).build();
	}
}
