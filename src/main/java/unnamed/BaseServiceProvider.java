package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Handles one kind of request of a module service.
 *
 * @param <P> the request
 */
public abstract class BaseServiceProvider<P extends ServiceMessage> {
    /**
     * Handles the request and attaches the answer to it with setResult.
     */
    protected abstract void handle(P param);

    /**
     * Handles the request and returns the answer it got (null when none).
     */
    public final ServiceMessage process(P param) {
        handle(param);
        return param.getResult();
    }

    /**
     * The class of the requests, read from the class's type argument.
     */
    @SuppressWarnings("unchecked")
    public Class<P> getParamsClass() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != BaseServiceProvider.class) {
            type = type.getSuperclass();
        }
        if (type == null) {
            return null;
        }
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<P>) argument;
            }
        }
        return null;
    }
}
