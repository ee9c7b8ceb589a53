package unnamed;

import java.util.HashMap;

/**
 * The requests that are waiting for a fetch, by key; callers guard it with their own lock.
 */
class PendingRequestMap<K, V> extends HashMap<K, V> {
}
