/*
 * Keeps items in insertion order up to a fixed capacity. Once the queue is full, each add evicts
 * the second item through the onEvict hook and then appends the new item, so the first item stays.
 */
package unnamed;

import androidx.annotation.IntRange;

import java.util.LinkedList;
import java.util.List;

public class BoundedQueue<E> {
    private final int capacity;
    private int count = 0;
    private final LinkedList<E> items = new LinkedList<>();

    public BoundedQueue(@IntRange(from = 2, to = Integer.MAX_VALUE) int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(E item) {
        if ((count < capacity) || (capacity <= 1)) {
            ++count;
        } else {
            // When full, the second element is evicted so the first one stays in place
            onEvict(items.remove(1));
        }
        // Example with capacity 3: adding d to [a, b, c] removes b, then inserts d at index 2,
        // giving [a, c, d].
        items.add(count - 1, item);
    }

    protected void onEvict(E item) {}

    protected void onClearing(List<E> items) {}

    public synchronized void remove(E item) {
        if ((count > 0) && items.remove(item)) {
            --count;
        }
    }

    public synchronized void clear() {
        onClearing(items);
        count = 0;
        items.clear();
    }

    public int size() {
        return items.size();
    }
}
