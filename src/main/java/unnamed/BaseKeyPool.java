package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A small pool of lookup keys, so that a lookup does not make a new key each time. It keeps at
 * most 20 keys; not for use from several threads.
 */
abstract class BaseKeyPool<T extends Poolable> {
    private static final int MAX_SIZE = 20;

    private final Queue<T> keyPool = new ArrayDeque<>(MAX_SIZE);

    /**
     * A kept key, or a new one when none is kept.
     */
    T get() {
        T result = keyPool.poll();
        if (result == null) {
            result = create();
        }
        return result;
    }

    /**
     * Keeps the key for reuse, unless the pool is full.
     */
    public void offer(T key) {
        if (keyPool.size() < MAX_SIZE) {
            keyPool.offer(key);
        }
    }

    protected abstract T create();
}
