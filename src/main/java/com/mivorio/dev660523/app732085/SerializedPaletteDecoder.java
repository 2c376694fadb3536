/*
 * Glide decoder that reads one Java-serialized SerializablePalette from the stream and returns its
 * Palette as a resource. The requested width and height are ignored.
 */
package com.mivorio.dev660523.app732085;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {

	private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream paramInputStream) throws IOException {
		try {
			SerializablePalette localSerializablePalette = (SerializablePalette) new ObjectInputStream(paramInputStream).readObject();
			return new SimpleResource<>(localSerializablePalette.palette);
		} catch (Exception localException) {
			throw new IOException("Cannot read palette", localException);
		}
	}

	@Override // com.bumptech.glide.load.ResourceDecoder
	public final com.bumptech.glide.load.engine.Resource decode(Object object, int width, int height) throws IOException {
		return readPalette((InputStream) object);
	}

	@Override // com.bumptech.glide.load.ResourceDecoder
	public final String getId() {
		return SerializedPaletteDecoder.class.getSimpleName();
	}
}
