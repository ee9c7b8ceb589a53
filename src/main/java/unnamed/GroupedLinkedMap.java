package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps several values under each key and orders the keys by use: a get moves its key to the
 * front, removeLast takes a value of the key used longest ago. Keys are released to their pool
 * once the map holds an equal key.
 */
class GroupedLinkedMap<K extends Poolable, V> {
    private final Group<K, V> head = new Group<>(null);

    private final Map<K, Group<K, V>> keyToGroup = new HashMap<>();

    public void put(K key, V value) {
        Group<K, V> group = keyToGroup.get(key);
        if (group == null) {
            group = new Group<>(key);
            linkLast(group);
            keyToGroup.put(key, group);
        } else {
            key.release();
        }
        group.add(value);
    }

    /**
     * A value kept under the key, taken out of the map; null when there is none.
     */
    public V get(K key) {
        Group<K, V> group = keyToGroup.get(key);
        if (group == null) {
            group = new Group<>(key);
            keyToGroup.put(key, group);
        } else {
            key.release();
        }
        linkFirst(group);
        return group.removeLast();
    }

    /**
     * A value of the key used longest ago, taken out of the map; null when the map is empty.
     */
    public V removeLast() {
        Group<K, V> last = head.prev;
        while (last != head) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }
            Group<K, V> previous = last.prev;
            unlink(last);
            keyToGroup.remove(last.key);
            last.key.release();
            last = previous;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        Group<K, V> current = head.next;
        boolean hadAtLeastOneItem = false;
        while (current != head) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    private void linkFirst(Group<K, V> group) {
        unlink(group);
        group.prev = head;
        group.next = head.next;
        group.next.prev = group;
        head.next = group;
    }

    private void linkLast(Group<K, V> group) {
        unlink(group);
        group.prev = head.prev;
        group.next = head;
        head.prev = group;
        group.prev.next = group;
    }

    private static <K, V> void unlink(Group<K, V> group) {
        group.prev.next = group.next;
        group.next.prev = group.prev;
        group.prev = group;
        group.next = group;
    }

    private static final class Group<K, V> {
        final K key;

        private List<V> values;

        Group<K, V> next;

        Group<K, V> prev;

        Group(K key) {
            this.key = key;
            this.next = this;
            this.prev = this;
        }

        V removeLast() {
            int valueSize = size();
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        int size() {
            return values != null ? values.size() : 0;
        }

        void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }
}
