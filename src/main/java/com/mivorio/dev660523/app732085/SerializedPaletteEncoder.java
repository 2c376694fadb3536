/*
 * Glide encoder that wraps a Palette in SerializablePalette and writes it with Java serialization.
 * It returns true only when both writing and flushing succeed.
 */
package com.mivorio.dev660523.app732085;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

	private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> paramResource, OutputStream outputStream) {
		SerializablePalette localSerializablePalette = new SerializablePalette(paramResource.get());
		boolean result = false;
		try {
			ObjectOutputStream objectStream = new ObjectOutputStream(outputStream);
			objectStream.writeObject(localSerializablePalette);
			// Flushing pushes buffered bytes to the caller's stream. The object stream is never
			// closed, so the caller's stream stays open.
			objectStream.flush();
			result = true;
		} catch (IOException ignored) {
		}
		return result;
	}

	@Override // com.bumptech.glide.load.Encoder
	public final String getId() {
		return SerializedPaletteEncoder.class.getSimpleName();
	}

	@Override // com.bumptech.glide.load.Encoder
	public final boolean encode(Object object, OutputStream paramOutputStream) {
		return writePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) object, paramOutputStream);
	}
}
