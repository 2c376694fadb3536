// For the test class path only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36
// class in its method signatures, and on SDK 35 nothing else provides it (Robolectric issue
// 11520), so WallpaperManager could not load. Those methods only run on SDK 36.
package android.app.wallpaper;

/**
 * Only this name has to resolve; no members are used.
 */
public final class WallpaperDescription {
}
