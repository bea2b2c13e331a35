// Stand-in for a slash-free segment path (Firestore's ResourcePath), as CollectionParentDao reads it.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ResourcePath {
    final List<String> segments;

    public ResourcePath(String... segments) {
        this.segments = new ArrayList<>(Arrays.asList(segments));
    }

    public int length() {
        return segments.size();
    }

    public String lastSegment() {
        return segments.get(segments.size() - 1);
    }

    public ResourcePath parent() {
        return new ResourcePath(segments.subList(0, segments.size() - 1).toArray(new String[0]));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourcePath && segments.equals(((ResourcePath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
