package unnamed;

/**
 * Pools of objects that are reused instead of made anew.
 */
public final class ObjectPools {
    private ObjectPools() {
    }

    /**
     * A pool of objects of type T.
     */
    public interface Pool<T> {
        /**
         * @return an object from the pool, or null when it is empty
         */
        T acquire();

        /**
         * Puts instance back into the pool.
         *
         * @return whether the pool took it (false when full)
         * @throws IllegalStateException when instance is in the pool already
         */
        boolean release(T instance);
    }

    /**
     * A pool that holds at most a fixed number of objects; not for use from several threads.
     */
    public static class SimplePool<T> implements Pool<T> {
        private final Object[] pool;

        private int poolSize;

        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            pool = new Object[maxPoolSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (poolSize == 0) {
                return null;
            }
            int last = --poolSize;
            T instance = (T) pool[last];
            pool[last] = null;
            return instance;
        }

        @Override
        public boolean release(T instance) {
            for (int i = 0; i < poolSize; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (poolSize < pool.length) {
                pool[poolSize++] = instance;
                return true;
            }
            return false;
        }
    }
}
