/*
 * Writes a single zero byte before delegating to a wrapped palette encoder. A reader such as
 * PaletteResourceDecoder can then tell encoded palettes from image data by the first byte.
 */
package com.mivorio.dev660523.app732085;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

	private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

	public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paramEncoder) {
		this.paletteEncoder = paramEncoder;
	}

	private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> paramResource, OutputStream outputStream) {
		boolean result = false;
		try {
			// An IOException while writing the marker makes the method return false without
			// calling the wrapped encoder.
			outputStream.write(0); // not as a bitmap
			result = this.paletteEncoder.encode(paramResource, outputStream);
		} catch (IOException ignored) {
		}
		return result;
	}

	@Override // com.bumptech.glide.load.Encoder
	public final String getId() {
		return PaletteEncoder.class.getSimpleName();
	}

	@Override // com.bumptech.glide.load.Encoder
	public final boolean encode(Object o, OutputStream outputStream) {
		// An argument that is not a Resource fails here with a ClassCastException.
		return encodePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) o, outputStream);
	}
}
