package com.mivorio.dev660523.app732085;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a palette for Java serialization. The static map keys each known target by the string from
 * swatchKey.
 */
final class SerializablePalette implements Serializable {

    /**
     * The six standard targets and the eight PaletteTargets are all registered, so each needs a
     * distinct key.
     */
    private static final Map<String, android.support.v7.d.c> colorTagMap = new HashMap<>();

	static {
		colorTagMap.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
		colorTagMap.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
		colorTagMap.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
		colorTagMap.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
		colorTagMap.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
		colorTagMap.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
		colorTagMap.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
		colorTagMap.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
		colorTagMap.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
		colorTagMap.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		colorTagMap.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		colorTagMap.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		colorTagMap.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		colorTagMap.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	android.support.v7.d.b palette;

	public SerializablePalette(android.support.v7.d.b paramPalette) {
		this.palette = paramPalette;
	}

	/**
	 * Joins the target's fields with "_" in a fixed order. Changing that order changes every key.
	 */
	private static String swatchKey(android.support.v7.d.c paramSwatch) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(paramSwatch.j);
		localStringBuilder.append("_").append(paramSwatch.i[2]);
		localStringBuilder.append("_").append(paramSwatch.i[1]);
		localStringBuilder.append("_").append(paramSwatch.h[0]);
		localStringBuilder.append("_").append(paramSwatch.h[1]);
		localStringBuilder.append("_").append(paramSwatch.h[2]);
		localStringBuilder.append("_").append(paramSwatch.i[0]);
		localStringBuilder.append("_").append(paramSwatch.g[0]);
		localStringBuilder.append("_").append(paramSwatch.g[1]);
		localStringBuilder.append("_").append(paramSwatch.g[2]);
		return localStringBuilder.toString();
	}
}
