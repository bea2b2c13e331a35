// Stand-in: a media source whose reads fail with its ReadException, one that ByteReader.read may throw.
package unnamed;

import java.io.IOException;

public final class StoreSource {
    public static class ReadException extends IOException {
    }
}
