/*
 * Keeps up to a fixed number of instances in an array used as a stack: test pushes a value and get
 * pops the last one pushed. With capacity 2, test(a) and test(b) return true, test(c) returns
 * false, and get then returns b, a and finally null.
 */
package unnamed;

/**
 * {@link #get()} 和 {@link #test(Object)} 不是线程安全的。
 */
public class BoundedObjectPool<T> implements ValueChecker<T> {
    private final Object[] items;
    private int size;

    public BoundedObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pound capacity must > 0");
        }

        items = new Object[maxSize];
    }

    /**
     * Compares by identity and scans only the first size slots, so an equal but distinct object
     * counts as absent.
     */
    private boolean contains(T ignoredValue) {
        for (int i = 0; i < size; i++) {
            if (items[i] == ignoredValue) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        int prevIdx = size;
        int idx = --prevIdx;
        if (idx >= 0 && items != null && idx < items.length) {
            T result = (T) items[idx];
            // The slot is cleared so the pool drops its reference to the returned object.
            items[idx] = null;
            size = idx;
            return result;
        } else {
            return null;
        }
    }

    @Override
    public boolean test(T value) {
        // Offering the same instance twice throws instead of being ignored.
        if (contains(value)) {
            throw new IllegalStateException("The instance is already in the pounds!");
        }

        if (size < items.length) {
            items[size] = value;
            size++;
            return true;
        } else {
            return false;
        }
    }
}
