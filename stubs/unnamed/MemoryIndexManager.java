// Stand-in for Firestore's MemoryIndexManager, only its in-memory index of collection parents.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MemoryIndexManager {
    /** The parents seen per collection id. */
    public static final class CollectionIndex {
        private final Map<String, Set<ResourcePath>> parents = new HashMap<>();

        /** Records the parent of a collection path; false if it was known already. */
        public boolean add(ResourcePath collectionPath) {
            // Unlike Firestore's index, this stub does not assert an odd-length path.
            return parents.computeIfAbsent(collectionPath.lastSegment(), id -> new HashSet<>())
                    .add(collectionPath.parent());
        }
    }
}
