package com.mivorio.dev660523.app732085;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

/**
 * The fallback for when no app takes the "set as" chooser: the system's wallpaper picker, where
 * the copy exported to the shared Pictures folder can be chosen.
 */
final class WallpaperFallback {
	/**
	 * The "set as" chooser needs the photo exported first, so it is preferred only when external
	 * storage is mounted and writable.
	 */
	static boolean prefersChooser() {
		// Only MEDIA_MOUNTED counts, because a read-only mount cannot take the export.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The picker can show the exported copy only while external storage can be read.
	 */
	static boolean isAvailable() {
		String state = Environment.getExternalStorageState();
		// A read-only mount is enough here, unlike in prefersChooser.
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	static void start(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
