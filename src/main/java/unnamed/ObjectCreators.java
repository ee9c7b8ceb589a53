package unnamed;

import java.lang.reflect.Constructor;

/**
 * Ways to make objects: providers that give a value when asked, creators that make one from an
 * argument.
 */
public final class ObjectCreators {
    private ObjectCreators() {
    }

    /**
     * Gives a value when asked.
     */
    public interface Provider<T> {
        T provide();
    }

    /**
     * Makes a value of type R from an argument of type A.
     */
    public interface Creator<R, A> {
        R create(A arg);
    }

    /**
     * A creator that makes a new instance of cls through its no-argument constructor; the argument
     * is not used.
     *
     * @throws IllegalArgumentException from create when cls can't be made that way
     */
    public static <R> Creator<R, Object> forClass(final Class<R> cls) {
        return new Creator<R, Object>() {
            @Override
            public R create(Object arg) {
                try {
                    Constructor<R> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("can't create " + cls.getName(), e);
                }
            }
        };
    }
}
