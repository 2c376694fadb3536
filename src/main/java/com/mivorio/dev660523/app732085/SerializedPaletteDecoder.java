package com.mivorio.dev660523.app732085;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette written by SerializedPaletteEncoder through Java serialization.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

	private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream paramInputStream) throws IOException {
		try {
			SerializablePalette localSerializablePalette = (SerializablePalette) new ObjectInputStream(paramInputStream).readObject();
			return new c_2<>(localSerializablePalette.palette);
		} catch (Exception localException) {
			// A wrong class, bad data and a cast failure all surface as one IOException.
			throw new IOException("Cannot read palette", localException);
		}
	}

	@Override // com.bumptech.glide.load.e
	public final com.bumptech.glide.load.b.l a(Object object, int paramInt1, int paramInt2) throws IOException {
		return readPalette((InputStream) object);
	}

	@Override // com.bumptech.glide.load.e
	public final String a() {
		return SerializedPaletteDecoder.class.getSimpleName();
	}
}
