// Stand-in for androidx.collection's package-private ContainerHelpers, as LongObjectSparseArray calls it.
package unnamed;

import java.util.Arrays;

public final class SparseArrayUtils {
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /** Index of value in the sorted first size entries, or ~insertion point when absent. */
    public static int binarySearch(long[] array, int size, long value) {
        return Arrays.binarySearch(array, 0, size, value);
    }

    /** The smallest power of two, at least 4, that holds need entries. */
    public static int idealCapacity(int need) {
        int capacity = 4;
        while (capacity < need) {
            capacity <<= 1;
        }
        return capacity;
    }
}
