/*
 * Decodes a bitmap from a stream in two passes. A bounds-only pass reads the image size,
 * calculateInSampleSize picks a power-of-two downscale factor, and the stream is reset and decoded
 * again at that factor.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
	/**
	 * A zero or negative value here or in maxHeight means the 1024-pixel default cap is used.
	 */
	static int maxWidth = 0;
	static int maxHeight = 0;

	private static int calculateInSampleSize(BitmapFactory.Options paramOptions, int reqWidth, int reqHeight) {
		int height = paramOptions.outHeight;
		int width = paramOptions.outWidth;
		int inSampleSize = 1;
		int limitWidth = maxWidth > 0 ? maxWidth : 1024;
		int limitHeight = maxHeight > 0 ? maxHeight : 1024;
		reqWidth = Math.min(reqWidth, limitWidth);
		reqHeight = Math.min(reqHeight, limitHeight);
		// Doubles the factor until both scaled sides fit, so a 4000x3000 image tries 1, then 2,
		// then stops at 4 (1000x750).
		for (; (height / inSampleSize > reqHeight) || (width / inSampleSize > reqWidth); inSampleSize *= 2);
		return inSampleSize;
	}

	public static Bitmap decodeSampled(InputStream paramInputStream) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(paramInputStream, null, options);
		options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
		options.inJustDecodeBounds = false;
		try {
			paramInputStream.reset();
		} catch (IOException ignored) {
		}
		return BitmapFactory.decodeStream(paramInputStream, null, options);
	}
}
