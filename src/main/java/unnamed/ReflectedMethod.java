package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A public method of a service class, called by name with converted arguments.
 */
public class ReflectedMethod {
    private final Method method;

    public ReflectedMethod(Method method) {
        this.method = method;
    }

    /**
     * @param cls a service class
     * @return its public instance methods, those declared by Object left out
     */
    public static List<ReflectedMethod> getMethodHandles(Class<?> cls) {
        List<ReflectedMethod> handles = new ArrayList<>();
        if (cls == null) {
            return handles;
        }
        for (Method method : cls.getMethods()) {
            if (method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            handles.add(new ReflectedMethod(method));
        }
        return handles;
    }

    public String getName() {
        return method.getName();
    }

    public Method getMethod() {
        return method;
    }

    /**
     * @return the generic types of the parameters, in order
     */
    public Type[] getParameterTypes() {
        return method.getGenericParameterTypes();
    }

    /**
     * @param target the service
     * @param args the arguments
     * @return what the method returns
     * @throws InvocationTargetException when the method throws
     * @throws IllegalAccessException when the method cannot be called
     */
    public Object invoke(Object target, Object[] args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(target, args);
    }
}
