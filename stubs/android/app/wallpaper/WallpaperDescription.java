package android.app.wallpaper;

/**
 * Stand-in for a class of the Android host (API 36) that Robolectric's WallpaperManager shadow
 * names and that android-all 15 lacks; the shadow only needs it to exist. Test class path only.
 */
public final class WallpaperDescription {
}
