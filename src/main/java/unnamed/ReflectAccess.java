package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Makes a method found by reflection callable.
 */
public final class ReflectAccess {
    private ReflectAccess() {
    }

    /**
     * Opens a method that is not public, or whose class is not, before it is invoked on
     * instance (null for static methods).
     */
    public static void prepare(Object instance, Method method) {
        if (method == null) {
            return;
        }
        boolean open = Modifier.isPublic(method.getModifiers())
            && Modifier.isPublic(method.getDeclaringClass().getModifiers());
        if (!open) {
            method.setAccessible(true);
        }
    }
}
