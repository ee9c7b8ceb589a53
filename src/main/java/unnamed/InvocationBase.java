package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An object of this process that another process calls by reference: it wraps the object and is
 * kept, under a number of its own, until it is released. Calls come in by the path of the method
 * they name.
 *
 * @param <T> the type of the wrapped object
 */
public abstract class InvocationBase<T> implements Releasable {
    private static final Map<Long, InvocationBase<?>> LIVE = new ConcurrentHashMap<>();

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final T target;

    private final long id;

    protected InvocationBase(T target) {
        this.target = target;
        this.id = NEXT_ID.getAndIncrement();
        LIVE.put(id, this);
    }

    /**
     * The live object of the number, or null when there is none (or it was released).
     */
    public static InvocationBase<?> find(long id) {
        return LIVE.get(id);
    }

    /**
     * The number that other processes know this object by.
     */
    public long getId() {
        return id;
    }

    /**
     * The wrapped object; it stays readable after release.
     */
    public T getTarget() {
        return target;
    }

    public abstract String getEntityName();

    public abstract Class getEntityClass();

    /**
     * Calls the method of the wrapped object that answers the path.
     */
    public abstract Object invokeAnnotated(String servicePath, Object... args);

    /**
     * Stops other processes from reaching this object.
     */
    @Override
    public void release() {
        LIVE.remove(id);
    }
}
