// Stand-in for a document key (Firestore's DocumentKey): a path of segments, ordered segment by segment.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class EntryKey implements Comparable<EntryKey> {
    private static final EntryKey EMPTY = new EntryKey();
    private final List<String> segments;

    /**
     * Any number of segments is accepted here, while Firestore's DocumentKey asserts an even
     * count, which is a document path.
     */
    public EntryKey(String... segments) {
        this.segments = Arrays.asList(segments.clone());
    }

    /** The key with no segments, which sorts before every other key. */
    public static EntryKey empty() {
        return EMPTY;
    }

    public static PersistentSortedSet<EntryKey> emptyKeySet() {
        return new PersistentSortedSet<>(Collections.<EntryKey>emptyList(), Comparator.<EntryKey>naturalOrder());
    }

    @Override
    public int compareTo(EntryKey other) {
        int common = Math.min(segments.size(), other.segments.size());
        for (int i = 0; i < common; i++) {
            int comparison = segments.get(i).compareTo(other.segments.get(i));
            if (comparison != 0) {
                return comparison;
            }
        }
        return Integer.compare(segments.size(), other.segments.size());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EntryKey && segments.equals(((EntryKey) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
