// Stand-in for an immutable sorted set (firebase-database-collection's ImmutableSortedSet): changes return a new set.
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class PersistentSortedSet<T> implements Iterable<T> {
    private final TreeSet<T> elements;

    public PersistentSortedSet(List<T> elements, Comparator<T> comparator) {
        this.elements = new TreeSet<>(comparator);
        this.elements.addAll(elements);
    }

    private PersistentSortedSet(TreeSet<T> elements) {
        this.elements = elements;
    }

    public PersistentSortedSet<T> insert(T element) {
        TreeSet<T> copy = new TreeSet<>(elements);
        copy.add(element);
        return new PersistentSortedSet<>(copy);
    }

    /**
     * This always returns a new set, even when the element is absent, whereas the library's remove
     * hands back the same set in that case.
     */
    public PersistentSortedSet<T> remove(T element) {
        TreeSet<T> copy = new TreeSet<>(elements);
        copy.remove(element);
        return new PersistentSortedSet<>(copy);
    }

    /** The elements from key (included) on, in order. */
    public Iterator<T> iteratorFrom(T key) {
        return Collections.unmodifiableSet(elements.tailSet(key, true)).iterator();
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableSet(elements).iterator();
    }
}
