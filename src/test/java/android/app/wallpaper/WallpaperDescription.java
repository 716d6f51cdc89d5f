package android.app.wallpaper;

/**
 * Empty, for tests only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
 * which the SDK 35 jar lacks, so without it any WallpaperManager call fails to load the shadow.
 */
public class WallpaperDescription {
}
