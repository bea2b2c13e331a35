/*
 * Sorted map from long keys to objects, kept in two parallel arrays whose first count slots hold
 * keys in ascending order. Lookups use binary search. Removal only marks a slot with the DELETED
 * sentinel and sets needsGarbageCollection, and gc later moves the live entries to the front.
 * size, keyAt, valueAt and indexOfKey compact first so positions count only live entries; get, put
 * and delete work on the uncompacted arrays and treat DELETED as absent.
 */
package unnamed;

public class LongObjectSparseArray<E> implements Cloneable {

    /**
     * Sentinel for a removed slot; it is compared with ==, so no stored value can be mistaken for
     * it.
     */
    public static final Object DELETED = new Object();

    /**
     * True while some slot below count holds DELETED; gc and clear reset it.
     */
    public boolean needsGarbageCollection = false;

    public long[] keys;

    public Object[] values;

    public int count;


    public LongObjectSparseArray() {
        // The default capacity of 10 goes through idealCapacity, which may round it up.
        this(10);
    }

    public E get(long key) {
        return getOrDefault(key, null);
    }

    @SuppressWarnings("unchecked")
    public E getOrDefault(long key, E fallbackValue) {
        // A hit gives a non-negative index; as put's use of ~ shows, a miss gives the complement
        // of the insertion point.
        int index = SparseArrayUtils.binarySearch(keys, count, key);

        if (index < 0 || values[index] == DELETED) {
            return fallbackValue;
        }

        return (E) values[index];
    }

    public void delete(long key) {
        int index = SparseArrayUtils.binarySearch(keys, count, key);

        if (index >= 0) {
            if (values[index] != DELETED) {
                values[index] = DELETED;
                needsGarbageCollection = true;
            }
        }
    }

    @Override
    public String toString() {
        int size = size();

        if (size <= 0) {
            return "{}";
        }

        // Presizes the builder at 28 characters per entry; it still grows when needed.
        StringBuilder buffer = new StringBuilder(count * 28);

        buffer.append('{');

        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);

            // A map stored inside itself prints as "(this Map)", so toString does not recurse
            // without end.
            if (value != this) {
                buffer.append(value);

            } else {
                buffer.append("(this Map)");
            }
        }

        buffer.append('}');

        return buffer.toString();
    }

    public LongObjectSparseArray(int initialCapacity) {
        // Zero capacity uses the shared empty arrays; the first insert grows them.
        if (initialCapacity == 0) {
            keys = SparseArrayUtils.EMPTY_LONGS;
            values = SparseArrayUtils.EMPTY_OBJECTS;

        } else {
            initialCapacity = SparseArrayUtils.idealCapacity(initialCapacity);
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    public long keyAt(int index) {
        if (needsGarbageCollection) {
            gc();
        }

        return keys[index];
    }

    @SuppressWarnings (value = "unchecked")
    @Override
    public LongObjectSparseArray<E> clone() {
        LongObjectSparseArray<E> clone = null;

        try {
            clone = (LongObjectSparseArray<E>) super.clone();
            // The key and value arrays are copied so inserts into the clone leave this map alone;
            // the stored values themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();

        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }

        return clone;
    }

   /**
    * index is a raw slot position; unlike keyAt and valueAt, no compaction runs first.
    */
   public void removeAt(int index) {

        if (values[index] != DELETED) {
            values[index] = DELETED;
            needsGarbageCollection = true;
        }
    }

    public void clear() {
        final int n = this.count;
        final Object[] values = this.values;
        for (int i = 0; i < n; i++) {
            // Values are nulled so they hold no references; keys are left as they are, since count
            // hides them.
            values[i] = null;
        }
        this.count = 0;
        needsGarbageCollection = false;
    }

    public void put(long key, E value) {
        int index = SparseArrayUtils.binarySearch(this.keys, this.count, key);

        if (index >= 0) {
            this.values[index] = value;

        } else {
            // Example: with keys [10, 30], key 20 searches to ~1, so index becomes 1.
            index = ~index;

            // A DELETED slot exactly at the insertion point is reused without shifting. Example:
            // keys [10, 20, 30] with 20 deleted; putting 15 lands in slot 1.
            if (index < this.count && this.values[index] == DELETED) {
                this.keys[index] = key;
                this.values[index] = value;
                return;
            }

            // Compacting only when the arrays are full can free room without growing them, but it
            // moves entries, so the insertion point is searched again.
            if (this.needsGarbageCollection && this.count >= this.keys.length) {
                gc();

                index = SparseArrayUtils.binarySearch(this.keys, this.count, key);
                index = ~index;
            }

            if (this.count >= this.keys.length) {
                int n = SparseArrayUtils.idealCapacity(this.count + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

                this.keys = nkeys;
                this.values = nvalues;
            }

            // Shifts the tail one slot right to free index; for example, count 3 and index 1 move
            // slots 1 and 2 to 2 and 3.
            if (this.count - index != 0) {
                System.arraycopy(this.keys, index, this.keys, index + 1, this.count - index);
                System.arraycopy(this.values, index, this.values, index + 1, this.count - index);
            }

            this.keys[index] = key;
            this.values[index] = value;
            this.count++;
        }
    }

    public final void gc() {
        int n = this.count;
        int o = 0;
        final long[] keys = this.keys;
        final Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            final Object val = values[i];

            if (val != DELETED) {
                // Each live entry slides down to o, and its old slot is nulled so no stale
                // reference remains.
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        this.needsGarbageCollection = false;
        this.count = o;
    }

    public void append(long key, E value) {
        // A key not above the current last key goes through put to keep the order; larger keys are
        // written at the end with no search.
        if (count != 0 && key <= keys[count - 1]) {
            put(key, value);
            return;
        }

        if (this.needsGarbageCollection && this.count >= this.keys.length) {
            gc();
        }

        if (this.count >= this.keys.length) {
            int n = SparseArrayUtils.idealCapacity(this.count + 1);

            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

            this.keys = nkeys;
            this.values = nvalues;
        }

        int count = this.count;
        this.keys[count] = key;
        this.values[count] = value;
        this.count = count + 1;
    }

    public int indexOfKey(long key) {
        // Compacts first so the returned index matches the positions keyAt and valueAt use.
        if (needsGarbageCollection) {
            gc();
        }

        return SparseArrayUtils.binarySearch(keys, count, key);
    }

    public int size() {
        if (needsGarbageCollection) {
            gc();
        }

        return count;
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (needsGarbageCollection) {
            gc();
        }

        return (E) values[index];
    }

}
