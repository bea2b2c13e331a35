package unnamed;

import com.google.common.base.Preconditions;
import java.util.Collections;
import java.util.PriorityQueue;

/**
 * A synchronized collection for maintaining the current maximum value.
 */
public final class MaxTracker {

    public final Object lock = new Object();
    /**
     * Reverse order puts the largest value at the head of the queue.
     */
    public final PriorityQueue<Integer> values =
            new PriorityQueue<>(10, Collections.reverseOrder());
    public int currentMax = Integer.MIN_VALUE;

    /**
     * Adds {@code value} to the collection.
     *
     * @param value The value to add.
     */
    public void addValue(int value) {
        synchronized (lock) {
            values.add(value);
            currentMax = Math.max(currentMax, value);
        }
    }

    /**
     * Removes one instance of {@code value} from the collection.
     *
     * @param value The value to remove.
     */
    public void removeValue(int value) {
        synchronized (lock) {
            // The int is boxed, so this removes one equal element. With nothing left, currentMax
            // resets to Integer.MIN_VALUE.
            values.remove(value);
            if (values.isEmpty()) {
                currentMax = Integer.MIN_VALUE;
            } else {
                Integer head = values.peek();
                Preconditions.checkNotNull(head);
                currentMax = head;
            }
            // Wakes every thread waiting on lock after each removal.
            lock.notifyAll();
        }
    }
}
