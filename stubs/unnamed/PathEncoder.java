// Stand-in: stores a ResourcePath as one string column and reads it back (segments joined by '/').
package unnamed;

public final class PathEncoder {
    public static String encode(ResourcePath path) {
        return String.join("/", path.segments);
    }

    public static ResourcePath decode(String encoded) {
        return encoded.isEmpty() ? new ResourcePath() : new ResourcePath(encoded.split("/", -1));
    }
}
