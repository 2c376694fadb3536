/*
 * Wraps a Palette in a Serializable holder, the object that SerializedPaletteEncoder writes and
 * SerializedPaletteDecoder reads back. A static map, filled once at class load, links a string
 * built from each Target's settings to that Target. It covers the six standard targets and the
 * eight PaletteTargets.
 */
package com.mivorio.dev660523.app732085;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Targets with identical settings produce the same key, so the later put replaces the earlier
     * one.
     */
    private static final Map<String, Target> colorTagMap = new HashMap<>();

	static {
		colorTagMap.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
		colorTagMap.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
		colorTagMap.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
		colorTagMap.put(swatchKey(Target.MUTED), Target.MUTED);
		colorTagMap.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
		colorTagMap.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
		colorTagMap.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
		colorTagMap.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
		colorTagMap.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
		colorTagMap.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		colorTagMap.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		colorTagMap.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		colorTagMap.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		colorTagMap.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	Palette palette;

	public SerializablePalette(Palette paramPalette) {
		this.palette = paramPalette;
	}

	/**
	 * Joins the exclusive flag and the nine weight and bound values with underscores, so the key
	 * depends only on the target's values and not on its identity. An exclusive target's key
	 * starts with "true_".
	 */
	private static String swatchKey(Target target) {
		StringBuilder key = new StringBuilder();
		key.append(target.isExclusive());
		key.append("_").append(target.getPopulationWeight());
		key.append("_").append(target.getLightnessWeight());
		key.append("_").append(target.getMinimumLightness());
		key.append("_").append(target.getTargetLightness());
		key.append("_").append(target.getMaximumLightness());
		key.append("_").append(target.getSaturationWeight());
		key.append("_").append(target.getMinimumSaturation());
		key.append("_").append(target.getTargetSaturation());
		key.append("_").append(target.getMaximumSaturation());
		return key.toString();
	}
}
