/*
 * Turns a stream into a Palette by peeking at its first byte. A zero byte marks an encoded
 * palette, which the palette decoder reads. Any other byte means image data, which the bitmap
 * decoder turns into a bitmap before a palette is generated from it with eight custom targets.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements com.bumptech.glide.load.ResourceDecoder {

	private final com.bumptech.glide.load.ResourceDecoder<InputStream, Palette> paletteDecoder;
	private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

	public PaletteResourceDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, Palette> paletteDecoder,
			com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.engine.Resource<Palette> decodePalette(InputStream inputStream, int width, int height) throws IOException {
		if (!inputStream.markSupported()) {
			// Wrapping adds the mark and reset support that the one-byte peek below needs.
			inputStream = new BufferedInputStream(inputStream);
		}
		if (!inputStream.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}
		inputStream.mark(1);
		// End of stream reads as -1, so an empty stream also takes the bitmap path.
		boolean useBitmap = inputStream.read() != 0;
		inputStream.reset();
		if (useBitmap) {
			com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(inputStream, width, height);
			try {
				Palette palette = new Palette.Builder(bitmapResource.get()).clearFilters().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH).generate();
				// If the targeted pass finds no swatches, the palette is generated again from the
				// same bitmap with all targets cleared.
				if (palette.getSwatches().isEmpty()) {
					Palette.Builder builder = new Palette.Builder(bitmapResource.get()).clearFilters().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
					builder.clearTargets();
					palette = builder.generate();
				}
				return new SimpleResource<>(palette);
			} finally {
				// Runs whether or not palette generation throws, so the decoded bitmap is released
				// in every case.
				bitmapResource.recycle();
			}
		} else {
			// A zero marker byte precedes an encoded palette.
			if (inputStream.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			} else {
				return this.paletteDecoder.decode(inputStream, width, height);
			}
		}
	}

	@Override // com.bumptech.glide.load.ResourceDecoder
	public final com.bumptech.glide.load.engine.Resource decode(Object o, int width, int height) throws IOException {
		return decodePalette((InputStream) o, width, height);
	}

	@Override // com.bumptech.glide.load.ResourceDecoder
	public final String getId() {
		return PaletteResourceDecoder.class.getSimpleName();
	}
}
