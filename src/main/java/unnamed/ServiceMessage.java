package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A request or answer of a module service; the provider attaches the answer to the request.
 */
public interface ServiceMessage {
    /**
     * Attaches the answer to this request.
     */
    default void setResult(ServiceMessage result) {
        Results.MAP.put(this, result);
    }

    /**
     * The answer attached to this request, or null.
     */
    default ServiceMessage getResult() {
        return Results.MAP.get(this);
    }

    /**
     * Answers by request; a request that is no longer used drops its answer.
     */
    final class Results {
        static final Map<ServiceMessage, ServiceMessage> MAP = Collections.synchronizedMap(new WeakHashMap<>());

        private Results() {
        }
    }
}
