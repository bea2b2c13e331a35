// Stand-in for a readable media source (ExoPlayer's DataSource), as UdpDataSource implements it.
package unnamed;

import android.net.Uri;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface MediaItem {
    void addListener(TransitionListener listener);

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    /**
     * This is abstract here, while ExoPlayer's DataSource makes it a default method that returns
     * an empty map.
     */
    Map<String, List<String>> getResponseHeaders();

    void close() throws IOException;
}
