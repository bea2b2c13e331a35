/*
 * Keeps key-value entries in a doubly linked chain in insertion order and finds keys by a linear
 * scan from the head. Each iterator it hands out is registered as a removal listener. remove()
 * notifies every listener before unlinking the node, so each iterator can move its position while
 * the node's links are still set. Ascending and descending iterators stop at the end node that
 * existed when they were created, while the forward iterator follows live links from the current
 * head. Equality walks entries in order, so the same entries in a different order are unequal.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Works as a weak set of live iterators: an iterator that is no longer reachable drops out and
     * stops getting removal callbacks. Every stored value is false.
     */
    public WeakHashMap<EntryRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Entry count
     */
    public int count = 0;

    /**
     * Returns the first node from the head whose key equals the argument, or null. Stored keys
     * must be non-null because equals is called on them.
     */
    public Node<K, V> findNode(K key) {
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    /**
     * An existing value is returned without being replaced. A null return means the entry was
     * appended, or that the present key maps to null.
     */
    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        } else {
            append(key, value);
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof LinkedMap)) {
            return false;
        }

        LinkedMap<?, ?> otherMap = (LinkedMap<?, ?>) other;

        // Sizes are compared first, so the pairwise walk below only has to catch entries that
        // differ.
        if (this.size() != otherMap.size()) {
            return false;
        }

        // Creating these iterators also registers them in each map's listener set.
        Iterator<Map.Entry<K, V>> iterator = iterator();
        Iterator<?> otherIterator = otherMap.iterator();
        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            Object otherEntry = otherIterator.next();
            // Entries are paired in iteration order through Node.equals, which needs both key and
            // value to match.
            if ((entry == null && otherEntry == null) || (entry != null && entry.equals(otherEntry))) {
                continue;
            }
            return false;
        }

        return !iterator.hasNext() && !otherIterator.hasNext();
    }

    @Override
    public int hashCode() {
        // Sums each entry's key-hash XOR value-hash; maps that are equal hold the same entries, so
        // they give the same sum.
        int h = 0;
        for (Map.Entry<K, V> entry : this) {
            h += entry.hashCode();
        }
        return h;
    }

    public int size() {
        return count;
    }

    /**
     * Loop Direction: Head to tail
     *
     * @return Iterator object
     */
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The current tail is the bound, so nodes appended after this call are not visited.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Loop Direction: Tail to head
     *
     * @return Iterator object
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<K, V>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Loop Direction: Head to Tail
     *
     * @return Iterator object
     */
    public ForwardIterator forwardIterator() {
        // Reads head lazily and follows live next links, so it also reaches nodes appended after
        // it was created.
        ForwardIterator iterator = new ForwardIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Returns null when the map is empty.
     */
    public Map.Entry<K, V> getLast() {
        return tail;
    }

    public Map.Entry<K, V> getFirst() {
        return head;
    }

    /**
     * Add new item to the end
     */
    public Node<K, V> append(K key, V value) {
        Node<K, V> newNode = new Node<>(key, value);
        count++;
        if (tail == null) {
            tail = head = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }

        return newNode;
    }

    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }

        count--;

        // Listeners must run before relinking, because iterators step to the removed node's
        // neighbours through its prev and next fields, which are cleared below.
        if (!iterators.isEmpty()) {
            Set<EntryRemovalListener<K, V>> listeners = iterators.keySet();
            for (EntryRemovalListener<K, V> listener : listeners) {
                listener.onNodeRemoved(node);
            }
        }

        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            // the node was the head
            // move pointer head to next
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            // the node was the tail
            // move pointer tail to previous
            tail = node.prev;
        }

        // The detached node no longer points back into the chain.
        node.next = null;
        node.prev = null;

        return node.value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Immutable entry: key and value are final and setValue throws. equals and hashCode call
     * methods on both key and value, so neither may be null.
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public Node<K, V> prev;
        public Node<K, V> next;
        public final K key;
        public final V value;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }

            if (!(other instanceof Node)) {
                return false;
            }

            Node<?, ?> node = (Node<?, ?>) other;
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }

    public interface EntryRemovalListener<K, V> {
        void onNodeRemoved(Node<K, V> node);
    }

    /**
     * next holds the node to return next and last holds the bound at which the walk stops;
     * subclasses set the direction through nextOf and previousOf.
     */
    public static abstract class BaseIterator<K, V> implements Iterator<Map.Entry<K, V>>, EntryRemovalListener<K, V> {
        public Node<K, V> next;
        public Node<K, V> last;

        public BaseIterator(Node<K, V> next, Node<K, V> last) {
            this.last = last;
            this.next = next;
        }

        public abstract Node<K, V> previousOf(Node<K, V> current);

        public abstract Node<K, V> nextOf(Node<K, V> current);

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Removing the single node that is both position and bound empties the iterator, and
            // the checks below then match nothing.
            if (last == node && node == next) {
                last = null;
                next = null;
            }
            if (last == node) {
                // A removed bound moves back one step against the walk direction.
                last = previousOf(last);
            }
            if (next == node) {
                // advance() reads the removed node's own link, which is still set because remove()
                // notifies first. For A,B,C with next=B and last=C, removing B makes next C.
                next = advance();
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> entry = next;
            next = advance();
            return entry;
        }

        public final Node<K, V> advance() {
            // For A,B,C walked ascending, next() returns A, then B, then C. When next equals last
            // this yields null, so hasNext becomes false. A null bound, as on an empty map, also
            // yields null.
            return (next != last && last != null) ? nextOf(next) : null;
        }
    }

    public static class DescendingIterator<K, V> extends BaseIterator<K, V> {

        public DescendingIterator(Node<K, V> next, Node<K, V> last) {
            super(next, last);
        }

        @Override
        public Node<K, V> previousOf(Node<K, V> current) {
            return current.next;
        }

        @Override
        public Node<K, V> nextOf(Node<K, V> current) {
            return current.prev;
        }
    }

    public static class AscendingIterator<K, V> extends BaseIterator<K, V> {

        public AscendingIterator(Node<K, V> next, Node<K, V> last) {
            super(next, last);
        }

        @Override
        public Node<K, V> previousOf(Node<K, V> current) {
            return current.prev;
        }

        @Override
        public Node<K, V> nextOf(Node<K, V> current) {
            return current.next;
        }
    }

    /**
     * Non-static so it reads the map's head each time. current is the last node returned; atStart
     * means the next call returns head.
     */
    public class ForwardIterator implements Iterator<Map.Entry<K, V>>, EntryRemovalListener<K, V> {
        public Node<K, V> current;
        public boolean atStart = true;

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            if (node == current) {
                // Stepping back to the predecessor lets the next call continue at the removed
                // node's successor. With no predecessor, the iterator restarts at whatever head
                // becomes.
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }

            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                // Past the end it returns null instead of throwing.
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}
