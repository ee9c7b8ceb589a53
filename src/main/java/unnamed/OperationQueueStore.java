package unnamed;

import java.util.AbstractCollection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The named queues of pending operations. This app keeps none, so a lookup finds nothing.
 */
public final class OperationQueueStore {
    private static final OperationQueueStore INSTANCE = new OperationQueueStore();

    private final Map<String, AbstractCollection<?>> queues = new ConcurrentHashMap<>();

    public static OperationQueueStore getInstance() {
        return INSTANCE;
    }

    /**
     * @return the queue under the name, null when there is none
     */
    public AbstractCollection<?> getQueue(String name) {
        return queues.get(name);
    }
}
