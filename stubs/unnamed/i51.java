// Stand-in: a media source whose reads fail with its exception a, one that ByteReader.read may throw.
package unnamed;

import java.io.IOException;

public final class i51 {
    public static class a extends IOException {
    }
}
