// Stand-in: which data a MediaItem opens (ExoPlayer's DataSpec), its uri.
package unnamed;

import android.net.Uri;

/**
 * This stub carries only the uri, while ExoPlayer's DataSpec also has a position, length, key and
 * flags.
 */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
