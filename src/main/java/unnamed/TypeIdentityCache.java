/*
 * Fixed-size hash table that maps Type objects to values by reference identity. A key's bucket is
 * its identity hash masked to the table size; new entries are prepended to the bucket's chain, and
 * put replaces the value of an entry already present. There is no removal or resizing, so chains
 * only grow. findClassByName scans every bucket instead of hashing.
 */
package unnamed;

import java.lang.reflect.Type;

public class TypeIdentityCache<V> {
    private final Entry<V>[] buckets;
    private final int hashMask;

    public TypeIdentityCache(int size) {
        // The mask reaches every bucket only when size is a power of two: size 16 gives mask 15
        // and indices 0 to 15, while size 10 gives mask 9 and only indices 0, 1, 8 and 9.
        this.hashMask = size - 1;
        this.buckets = new Entry[size];
    }

    /**
     * Walks buckets in index order and each chain from its head, returning the first Class whose
     * name matches, or null after a full scan.
     */
    public Class findClassByName(String str) {
        int i = 0;
        while (true) {
            Entry<V>[] entryArr = this.buckets;
            if (i >= entryArr.length) {
                return null;
            }
            Entry<V> entry = entryArr[i];
            if (entry != null) {
                for (Entry<V> entry2 = entry; entry2 != null; entry2 = entry2.next) {
                    if (entry2.type instanceof Class) {
                        Class<?> cls = (Class) entry2.type;
                        if (cls.getName().equals(str)) {
                            return cls;
                        }
                    }
                }
            }
            i++;
        }
    }

    public final V get(Type type) {
        int identityHashCode = System.identityHashCode(type) & this.hashMask;
        for (Entry<V> entry = this.buckets[identityHashCode]; entry != null; entry = entry.next) {
            // Reference equality: equal but distinct Type objects are separate keys.
            if (type == entry.type) {
                return entry.value;
            }
        }
        return null;
    }

    public boolean put(Type type, V v) {
        int identityHashCode = System.identityHashCode(type);
        int i = this.hashMask & identityHashCode;
        for (Entry<V> entry = this.buckets[i]; entry != null; entry = entry.next) {
            if (type == entry.type) {
                // Returns true when an existing key had its value replaced, and false when a new
                // entry was added.
                entry.value = v;
                return true;
            }
        }
        // The new entry becomes the chain head, keeping the older chain as its next, which is
        // final.
        this.buckets[i] = new Entry<>(type, v, identityHashCode, this.buckets[i]);
        return false;
    }

    protected static final class Entry<V>  {
        public final int hash;
        public final Entry<V> next;
        public final Type type;
        public V value;

        public Entry(Type type, V v, int i, Entry<V> entry) {
            this.type = type;
            this.value = v;
            this.next = entry;
            this.hash = i;
        }
    }
}
