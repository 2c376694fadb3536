package com.mivorio.dev660523.app732085;

import android.support.v7.d.c;

/**
 * Eight palette targets across the lightness range, alternating vivid and muted, each with its
 * own values so that their keys stay distinct.
 */
final class PaletteTargets {
	private static final float[] WEIGHTS = {0.24f, 0.52f, 0.24f};
	private static final float[] VIVID = {0.35f, 1f, 1f};
	private static final float[] MUTED = {0f, 0.3f, 0.4f};

	static final c FIRST = new c(VIVID, new float[]{0f, 0.1f, 0.2f}, WEIGHTS, false);
	static final c SECOND = new c(MUTED, new float[]{0f, 0.1f, 0.2f}, WEIGHTS, false);
	static final c THIRD = new c(VIVID, new float[]{0.2f, 0.3f, 0.4f}, WEIGHTS, false);
	static final c FOURTH = new c(MUTED, new float[]{0.2f, 0.3f, 0.4f}, WEIGHTS, false);
	static final c FIFTH = new c(VIVID, new float[]{0.6f, 0.7f, 0.8f}, WEIGHTS, false);
	static final c SIXTH = new c(MUTED, new float[]{0.6f, 0.7f, 0.8f}, WEIGHTS, false);
	static final c SEVENTH = new c(VIVID, new float[]{0.8f, 0.9f, 1f}, WEIGHTS, false);
	static final c EIGHTH = new c(MUTED, new float[]{0.8f, 0.9f, 1f}, WEIGHTS, false);
}
