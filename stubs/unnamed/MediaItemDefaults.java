// Stand-in: what a MediaItem answers when it has nothing of its own (ExoPlayer's DataSource defaults).
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MediaItemDefaults {
    /** A source that is not HTTP has no response headers. */
    public static Map<String, List<String>> getResponseHeaders(MediaItem item) {
        return Collections.emptyMap();
    }
}
