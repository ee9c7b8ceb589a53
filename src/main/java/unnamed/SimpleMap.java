package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A small map kept as two lists in insertion order; entries are reached by key or by index.
 * Suited to the few entries of an option set.
 *
 * @param <K> key
 * @param <V> value
 */
public class SimpleMap<K, V> {
    private final List<K> keys = new ArrayList<>();

    private final List<V> values = new ArrayList<>();

    public int size() {
        return keys.size();
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < keys.size(); i++) {
            if (Objects.equals(keys.get(i), key)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : null;
    }

    /**
     * Returns the value the key had before, or null.
     */
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public void putAll(SimpleMap<? extends K, ? extends V> other) {
        for (int i = 0; i < other.size(); i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        keys.remove(index);
        return values.remove(index);
    }

    /**
     * Equal when both hold the same keys with equal values, in any order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SimpleMap)) {
            return false;
        }
        SimpleMap<?, ?> other = (SimpleMap<?, ?>) o;
        if (other.size() != size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            int index = other.indexOfKey(keyAt(i));
            if (index < 0 || !Objects.equals(valueAt(i), other.valueAt(index))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < size(); i++) {
            hash += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return text.append('}').toString();
    }
}
