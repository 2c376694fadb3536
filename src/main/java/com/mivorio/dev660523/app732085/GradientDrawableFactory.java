/*
 * Builds a rectangle drawable filled with a vertical gradient of one base color whose alpha rises
 * along a cubic curve. The drawable is cached, so every call after the first returns the same
 * Drawable instance.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableFactory {

	private static final LruCache<Integer, Drawable> gradientCache = new LruCache<>(10);

	public static Drawable createGradientDrawable() {
		Drawable drawable = gradientCache.get(-1526726204);
		if (drawable == null) {
			int colorsCount = 12;
			drawable = new PaintDrawable();
			((PaintDrawable) drawable).setShape(new RectShape());
			final int colors[] = new int[colorsCount];
			int r = Color.red(-452984832);
			int g = Color.green(-452984832);
			int b = Color.blue(-452984832);
			int a = Color.alpha(-452984832);
			for (int i = 0; i < colorsCount; i++) {
				// Position runs from 0 to 1 over the 12 stops, and cubing it keeps the top nearly
				// transparent: stop 6 gets about 0.16 of the base alpha and stop 11 gets the full
				// alpha.
				float f = (float) i / (colorsCount - 1);
				float f2 = (float) Math.pow(f, 3);
				colors[i] = Color.argb((int) (a * (Math.max(0.0f, Math.min(1.0f, f2)))), r, g, b);
			}
			final float startX = 0.0f;
			final float startY = 0.0f;
			final float endX = 0.0f;
			final float endY = 1.0f;
			((PaintDrawable) drawable).setShaderFactory(
					new ShapeDrawable.ShaderFactory() {
						@Override
						public Shader resize(int width, int height) {
							return new LinearGradient(
									startX * width,
									startY * height,
									endX * width,
									endY * height,
									colors, null, Shader.TileMode.CLAMP);
						}
					}
			);

			gradientCache.put(-1526726204, drawable);
		}
		return drawable;
	}
}
