package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a public method of an object found by its {@link BridgeAlias} or its name. Methods whose
 * first parameter is a DataContext get the evaluation's context; a last array parameter takes
 * the remaining arguments.
 */
public final class ReflectMethodInvoker implements EventBus.MethodInvoker {
    private final Object target;
    private final Method method;

    private ReflectMethodInvoker(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    /**
     * The invoker of the object's method of the name, or null when it has none.
     */
    public static ReflectMethodInvoker find(Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        Method byName = null;
        for (Method method : target.getClass().getMethods()) {
            BridgeAlias alias = method.getAnnotation(BridgeAlias.class);
            if (alias != null && name.equals(alias.alias())) {
                return new ReflectMethodInvoker(target, method);
            }
            if (byName == null && method.getName().equals(name) && method.getDeclaringClass() != Object.class) {
                byName = method;
            }
        }
        return byName != null ? new ReflectMethodInvoker(target, byName) : null;
    }

    @Override
    public Object invoke(DataContext context, Object... args) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] given = args != null ? args : new Object[0];
        Object[] call = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (i == 0 && DataContext.class.isAssignableFrom(types[i])) {
                call[i] = context;
            } else if (i == types.length - 1 && types[i].isArray()) {
                int count = Math.max(0, given.length - next);
                Object rest = java.lang.reflect.Array.newInstance(types[i].getComponentType(), count);
                for (int j = 0; j < count; j++) {
                    java.lang.reflect.Array.set(rest, j, given[next + j]);
                }
                call[i] = rest;
                next = given.length;
            } else {
                call[i] = next < given.length ? given[next++] : null;
            }
        }
        try {
            return method.invoke(target, call);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }
}
