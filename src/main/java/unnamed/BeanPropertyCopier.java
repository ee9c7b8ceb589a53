/*
 * Copies bean properties by reflection. Each public setter on the target is paired with a
 * same-named getter on the source, and the getter's value is passed to the setter.
 */
package unnamed;

import java.lang.reflect.Method;

public final class BeanPropertyCopier {

    public static void copyProperties(Object source, Object target) {
        // Any failure for a setter is swallowed and only that property is skipped, for example no
        // matching getter, a type mismatch or a multi-argument setter. "setName" yields "Name",
        // which looks up getName and then isName.
        for (Method m : target.getClass().getMethods()) {
            try {
                if (m.getName().startsWith("set")) {
                    String name = m.getName().substring(3); 
                    Method getter = findGetter(source.getClass(), name);
                    m.invoke(target, getter.invoke(source));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A "get" getter is preferred over "is". If neither exists, the exception from the "get"
     * lookup is rethrown.
     */
    private static Method findGetter(Class<?> aClass, String name) throws NoSuchMethodException {
        Method getter;
        try {
            getter = aClass.getMethod("get" + name);
        } catch (Exception e) {
            try {
                getter = aClass.getMethod("is" + name);
            } catch (Exception ex) {
                throw e;
            }
        }
        if (getter.getReturnType() == void.class ||
                getter.getParameterTypes().length != 0) {
            throw new NoSuchMethodException(name);
        }
        return getter;
    }

    /**
     * Upper-cases only an ASCII first letter, so "name" gives "Name". An empty string throws.
     */
    public static String capitalize(String name) {
        char[] chars = name.toCharArray();
        if (chars[0] >= 'a' && chars[0] <= 'z') {
            chars[0] = (char) (chars[0] - 0x20);
            return String.valueOf(chars);
        } else {
            return name;
        }
    }

}
