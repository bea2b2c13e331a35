/*
 * Pairs an EntryKey with a row index and offers two comparators: one orders by key with the index
 * as tiebreaker, the other by index with the key as tiebreaker.
 */
package unnamed;

import java.util.Comparator;

public class SortKey {

    public final EntryKey key;

    public final int index;

    public SortKey(EntryKey key, int rowIndex) {
        this.key = key;
        this.index = rowIndex;
    }

    public int getIndex() {
        return this.index;
    }

    public EntryKey getKey() {
        return key;
    }
    /**
     * Equal keys keep row order, so (k, 5) sorts before (k, 7).
     */
    public static final Comparator<SortKey> BY_KEY_THEN_INDEX = (a, b) -> {
        int keyComparison = a.key.compareTo(b.key);
        if(keyComparison != 0) {
            return keyComparison;
        }

        return Integer.compare(a.index, b.index);
    };

    public static final Comparator<SortKey> BY_INDEX_THEN_KEY = (a, b) -> {
        int indexComparison = Integer.compare(a.index, b.index);
        if(indexComparison != 0) {
            return indexComparison;
        }

        return a.key.compareTo(b.key);
    };
}
