/*
 * Receives a Palette once a load has produced one.
 */
package com.mivorio.dev660523.app732085;

public interface PaletteCallback {
	void onPaletteReady(android.support.v7.graphics.Palette paramPalette);
}
