/*
 * Dispatches a call by path string to the target object. It finds the first interface method whose
 * AnnotatedCall value equals the path, converts each argument through its TypeCaster to the
 * declared generic parameter type, and invokes that method reflectively. It returns null when
 * there is no target or no match.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class AnnotationDispatcher<T> extends InvocationBase<T> {
    public AnnotationDispatcher(T t) {super(t);}

    @Override
    public String getEntityName() {return null;}

    @Override
    public Class getEntityClass() {return null;}

    @Override
    public Object invokeAnnotated(final String servicePath, Object... args) {
        T impl = getTarget();
        if (null == impl)
            return null;
        // Only interfaces declared directly on the target's runtime class are searched, not those
        // of its superclasses. The first matching method in iteration order is the one invoked.
        for (final Class inter : impl.getClass().getInterfaces()) {
            for (final Method method : inter.getMethods()) {//取所有带注解的方法
                final AnnotatedCall annoCall = method.getAnnotation(AnnotatedCall.class);
                if (null != annoCall && annoCall.value().equals(servicePath)) {
                    try {
                        Type[] types = method.getGenericParameterTypes();
                        if (types.length > 0) {
                            Object[] params = new Object[types.length];
                            for (int i = 0; i < types.length; i++) {
                                // Precondition: args holds at least one element per declared
                                // parameter, and each element is a TypeCaster that produces the
                                // value for that parameter's type.
                                TypeCaster caster = (TypeCaster) args[i];
                                params[i] = caster.cast(types[i]);
                            }
                            args = params;
                        }
                        // Access and invocation failures are rethrown as unchecked exceptions.
                        return method.invoke(getTarget(), args);
                    } catch (IllegalAccessException | InvocationTargetException ite) {
                        throw new RuntimeException(ite);
                    }
                }
            }
        }
        // Reached when no interface method carries an AnnotatedCall with this path.
        return null;
    }

    @Override
    public void release() {
        super.release();
        T impl = getTarget();
        if (null != impl && impl instanceof Releasable) {
            ((Releasable)impl).release();
        }
    }
}
