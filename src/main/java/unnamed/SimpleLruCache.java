package unnamed;

import android.util.LruCache;

/**
 * A cache of at most maxSize entries that drops the least recently used entry when full.
 */
class SimpleLruCache<K, V> extends LruCache<K, V> {
    SimpleLruCache(int maxSize) {
        super(maxSize);
    }
}
