// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35 jar
// lacks; without it WallpaperManager cannot load under Robolectric. Empty, for the tests only.
package android.app.wallpaper;

public final class WallpaperDescription {
}
