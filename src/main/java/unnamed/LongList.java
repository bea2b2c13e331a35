/*
 * Growable list of primitive longs backed by an array that starts at 32 slots by default. add
 * appends and grows the array when it is full, get checks the index against size, and toArray
 * returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] values;
    public int size;

    public LongList() {
        this(32);
    }

    public LongList(int initialCapacity) {
        this.values = new long[initialCapacity];
    }

    public void add(long value) {
        // Capacity doubles when the array is full; for example, the default 32 slots grow to 64 on
        // the 33rd add.
        if (this.size == this.values.length) {
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.values[this.size++] = value;
    }

    public long get(int index) {
        if (index < 0 || index >= this.size) {
            StringBuilder sb = new StringBuilder(46);
            sb.append("Invalid index ");
            sb.append(index);
            sb.append(", size is ");
            sb.append(this.size);
            throw new IndexOutOfBoundsException(sb.toString());
        }
        return this.values[index];
    }

    public int getSize() {
        return this.size;
    }

    public long[] toArray() {
        return Arrays.copyOf(this.values, this.size);
    }
}
