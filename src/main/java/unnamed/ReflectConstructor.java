/*
 * Holds a class name and parameter types, each given as a Class or as a class name, and resolves
 * them to the class's public constructor only when getConstructor is called. Lookup failures
 * surface as ClassNotFoundException or NoSuchMethodException.
 */
package unnamed;

import java.lang.reflect.Constructor;

class ReflectConstructor {
    private String className;
    private Object[] args;

    ReflectConstructor(String className, Object... args) {
        this.className = className;
        this.args = args;
    }

    Constructor<?> getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> instanceClass = ReflectionUtils.loadClass(className);
        Class<?>[] clsArgs = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // Arguments that are neither a Class nor a String leave a null slot in the
            // parameter-type array.
            if (arg instanceof Class) {
                clsArgs[i] = (Class<?>) arg;
            } else if (arg instanceof String) {
                clsArgs[i] = ReflectionUtils.loadClass((String) arg);
            }
        }
        return instanceClass.getConstructor(clsArgs);
    }
}
