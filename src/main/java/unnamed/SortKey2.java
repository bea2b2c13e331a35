/*
 * Orders by index only; rank never affects compareTo, so equal indexes compare equal.
 */
package unnamed;

public class SortKey2 implements Comparable<SortKey2>{
    public int index;

    public int rank;

    @Override
    public int compareTo(SortKey2 other) {
        return Integer.compare(index, other.index);
    }
}
