// Stand-in for android-pdf-viewer's Constants.Cache: how many page tiles TileBitmapCache keeps.
package unnamed;

public final class TileCacheConfig {
    public static final class Limits {
        public static final int maxTiles = 120;
        public static final int maxRecentTiles = 8;
    }
}
