package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * Each (key, target) reference is stored in two sets with opposite orderings, so lookups by key
 * and by target are both range scans. Both sets must always hold the same entries, which add and
 * removeEntry maintain.
 */
public class ReferenceSet {
    /** A set of references to objects, keyed by document key */
    public PersistentSortedSet<SortKey> refsByKey;

    /** A set of references to objects, keyed by target ID */
    public PersistentSortedSet<SortKey> refsByTarget;

    public ReferenceSet() {
        refsByKey = new PersistentSortedSet<>(Collections.<SortKey>emptyList(), SortKey.BY_KEY_THEN_INDEX);
        refsByTarget = new PersistentSortedSet<>(Collections.<SortKey>emptyList(), SortKey.BY_INDEX_THEN_KEY);
    }

    /** Adds a reference to the given document key for the given ID. */
    public void add(EntryKey key, int targetIndex) {
        SortKey sortedKey = new SortKey(key, targetIndex);
        // insert returns a new set, so both fields have to be reassigned.
        refsByKey = refsByKey.insert(sortedKey);
        refsByTarget = refsByTarget.insert(sortedKey);
    }

    /** Removes a reference to the given document key for the given ID. */
    public void remove(EntryKey key, int targetIndex) {
        SortKey sortedKey = new SortKey(key, targetIndex);
        removeEntry(sortedKey);
    }

    /** Removes references to the provided keys for the given ID. */
    public void removeAll(PersistentSortedSet<EntryKey> keys, int referenceID) {
        for (EntryKey documentKey : keys) {
            remove(documentKey, referenceID);
        }
    }

    /** Adds references for the provided keys for the given ID. */
    public void addAllKeys(PersistentSortedSet<EntryKey> keys, int targetIndex) {
        for (EntryKey key : keys) {
            add(key, targetIndex);
        }
    }

    /** Removes all references associated with the given ID. */
    public PersistentSortedSet<EntryKey> removeByTargetId(int targetId) {
        // The scan starts at this target's entry for EntryKey.empty() and stops at the first entry
        // that belongs to a different target.
        EntryKey emptyKey = EntryKey.empty();
        SortKey startKey = new SortKey(emptyKey, targetId);
        Iterator<SortKey> emptyKeyIterator = this.refsByTarget.iteratorFrom(startKey);
        PersistentSortedSet<EntryKey> keys = EntryKey.emptyKeySet();

        // Remove all other documents that match `referenceId`.
        while (emptyKeyIterator.hasNext()) {
            SortKey sortKey = emptyKeyIterator.next();
            if (sortKey.getIndex() != targetId) {
                break;
            }
            keys = keys.insert(sortKey.getKey());
            // The iterator comes from the set as it was before the loop, while removeEntry
            // replaces the fields with new sets.
            removeEntry(sortKey);
        }

        return keys;
    }

    public final void removeEntry(SortKey key) {
        refsByKey = this.refsByKey.remove(key);
        refsByTarget = this.refsByTarget.remove(key);
    }

    /** Returns all document keys referenced by the given ID. */
    public PersistentSortedSet<EntryKey> getKeysForTarget(int targetId) {
        EntryKey emptyKey = EntryKey.empty();
        SortKey startKey = new SortKey(emptyKey, targetId);
        Iterator<SortKey> iterator = this.refsByTarget.iteratorFrom(startKey);
        PersistentSortedSet<EntryKey> keys = EntryKey.emptyKeySet();

        while (iterator.hasNext()) {
            SortKey next = iterator.next();

            if (next.getIndex() != targetId) {
                break;
            }

            keys = keys.insert(next.getKey());
        }
        return keys;
    }

    /** Returns true if the given document key is referenced by any ID. */
    public boolean containsKey(EntryKey key) {
        // Index 0 is the start point in key order. The first entry found matches only if some
        // reference to this key exists there or after it.
        SortKey sortKey = new SortKey(key, /* refID= */ 0);
        Iterator<SortKey> iterator = this.refsByKey.iteratorFrom(sortKey);
        if (!iterator.hasNext()) {
            return false;
        }

        EntryKey firstKey = iterator.next().getKey();

        return firstKey.equals(key);
    }
}
