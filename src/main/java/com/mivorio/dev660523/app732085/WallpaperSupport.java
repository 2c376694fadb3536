package com.mivorio.dev660523.app732085;

import android.os.Build;

final class WallpaperSupport {
	/**
	 * Wallpaper actions need WallpaperManager, which the platform has from API 5 (Eclair) on.
	 */
	static boolean isWallpaperUnavailable() {
		// Checks the SDK level of the running device, not the build target.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
