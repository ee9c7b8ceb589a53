/*
 * Wraps one public BridgeAlias-annotated method of a target object as a phased bridge handler.
 * find first looks for a wrapper by target identity and alias in a static list of weak references,
 * guarded by the class lock. If none is found, it scans the target's methods and registers a new
 * wrapper. invoke then calls the method, passing the DataContext only when the method's first
 * parameter accepts one.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PhasedMethodInvoker implements BridgeRegistry.PhasedHandler {
    /**
     * Weak references let wrappers be garbage-collected; cleared entries are pruned one at a time
     * inside find.
     */
    private static final List<WeakReference<PhasedMethodInvoker>> instances = new LinkedList<>();
    private final Object target;
    private final Method method;
    private final int phase;
    private final String methodName;
    private final boolean contextual;

    private PhasedMethodInvoker(Object target, Method method, int phase) {
        this.target = target;
        this.method = method;
        this.phase = phase;
        this.methodName = method.getName();
        // Decided once here, so invoke does not re-inspect the parameter list on every call.
        this.contextual = isContextMethod(method);
    }

    @Override
    public Object invoke(@NonNull DataContext aDataContext, @NonNull Object... aParam) throws Exception {
        // Context methods receive the context plus the whole parameter array as their second
        // argument.
        if (contextual) {
            return method.invoke(target, aDataContext, aParam);
        }

        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length == 0) {
            return method.invoke(target);
        } else {
            // Wrapping in a one-element array makes reflection pass aParam as the method's single
            // argument instead of spreading its elements.
            Object[] args = { aParam };
            return method.invoke(target, args);
        }
    }

    @Override
    @NonNull
    public String getName() {
        return methodName;
    }

    private PhasedMethodInvoker(Object target, Method method) {
        this(target, method, 0);
    }

    public static synchronized PhasedMethodInvoker find(@NonNull Object target, @NonNull String name) {
        Iterator<WeakReference<PhasedMethodInvoker>> it = instances.iterator();
        while (it.hasNext()) {
            Reference<PhasedMethodInvoker> ref = it.next();
            PhasedMethodInvoker inst = ref.get();
            // After one cleared entry is dropped, the scan stops. This call then goes on to the
            // reflective search even if a later entry would have matched.
            if (inst == null) {
                instances.remove(ref);
                break;
            }
            // Cache matches use target identity and the method's alias.
            if (inst.target == target && name.equals(inst.method.getAnnotation(BridgeAlias.class).alias())) {
                return inst;
            }
        }

        Class<?> clazz = target.getClass();
        // The first public method whose alias equals name wins, and null is returned when none
        // does.
        for (Method method : clazz.getMethods()) {
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers)) {
                continue;
            }
            BridgeAlias anno = method.getAnnotation(BridgeAlias.class);
            if (anno == null) {
                continue;
            }
            if (!name.equals(anno.alias())) {
                continue;
            }
            PhasedMethodInvoker inst = new PhasedMethodInvoker(target, method, anno.phase());
            instances.add(new WeakReference<>(inst));
            return inst;
        }
        return null;
    }

    static boolean isContextMethod(Method method) {
        Class<?>[] paramTypes = method.getParameterTypes();
        if (paramTypes.length > 0) {
            return DataContext.class.isAssignableFrom(paramTypes[0]);
        }
        return false;
    }

    @Override
    public int phase() {
        return phase;
    }
}
