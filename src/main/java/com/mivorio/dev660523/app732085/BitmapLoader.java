package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset bitmaps off the main thread and keeps them in a memory cache.
 */
public final class BitmapLoader {

	public interface Callback {
		void onBitmapLoaded(BitmapDrawable drawable);
	}

	private static BitmapLoader instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One worker thread, so decodes run one at a time in request order and their results are
	 * posted in that order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * The cap is one eighth of the heap limit in bytes, so a 256 MB limit gives 32 MB. Math.min
	 * keeps the int cast from overflowing when maxMemory reports no limit (Long.MAX_VALUE).
	 */
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, BitmapDrawable value) {
					// Counted in bytes to match the byte-based cap.
					return value.getBitmap().getByteCount();
				}
			};

	private BitmapLoader(Context context) {
		// Only the application context is kept, so the singleton holds no activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static synchronized BitmapLoader getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached bitmap at once, or null after starting a load whose result reaches the
	 * callback on the main thread.
	 */
	public BitmapDrawable load(final String assetPath, final Callback callback) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Two calls for one path before the first finishes both decode, and the later put replaces
		// the earlier entry.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(assetPath);
				if (bitmap == null) {
					// A failed decode never reaches the callback, so the caller gets no drawable
					// at all.
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
						// The put runs on the main thread before the callback, so a load made from
						// inside the callback hits the cache.
						cache.put(assetPath, drawable);
						callback.onBitmapLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	private Bitmap decode(String assetPath) {
		try (InputStream stream = new BufferedInputStream(context.getAssets().open(assetPath))) {
			// BitmapDecoder reads the stream twice, so its start is marked for the reset.
			stream.mark(Integer.MAX_VALUE);
			return BitmapDecoder.decodeSampled(stream);
		} catch (IOException e) {
			return null;
		}
	}
}
