/*
 * Reflection helpers for walking a class's fields. getAllFields gathers declared fields of the
 * class and all its superclasses, with the topmost ancestor's first, and drops any field whose
 * name contains "$". getElementClass reads a List or Map field's generic signature to find its
 * element class, using the value type for a Map.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reflect Utils
 *
 */
public abstract class ReflectUtils {
    private static final String TAG = "ReflectAPI";

    /**
     * get all fields include super class, super class fields first
     *
     * @param clazz
     * @return all fields
     */
    public static Field[] getAllFields(Class<?> clazz) {
        Field[] superClazzField = null;
        if (clazz.getSuperclass() != null) {
            // Recursion reaches the root first, so each level puts its ancestors' fields before
            // its own.
            superClazzField = getAllFields(clazz.getSuperclass());
        }
        Field[] clazzFields = clazz.getDeclaredFields();
        Field[] allFields = null;

        if ((superClazzField != null) && (superClazzField.length > 0)) {
            allFields = new Field[superClazzField.length + clazzFields.length];
            System.arraycopy(superClazzField, 0, allFields, 0, superClazzField.length);
            System.arraycopy(clazzFields, 0, allFields, superClazzField.length, clazzFields.length);
        } else {
            // With no inherited fields, the declared array itself is the result.
            allFields = clazzFields;
        }

        // Filter out fields whose name contains "$".
        List<Field> list = new ArrayList<Field>();
        for (Field field : allFields) {
            // Names with "$" include compiler-made fields such as an inner class's reference to
            // its outer instance.
            if (field.getName().contains("$")) {
                continue;
            }
            list.add(field);
        }
        // A new array is built only when something was dropped; otherwise the combined array is
        // returned as is.
        if (list.size() != allFields.length) {
            allFields = new Field[list.size()];
            list.toArray(allFields);
        }

        return allFields;
    }

    /**
     * get List or Map element type, eg, List<SYSPARAMS> return SYSPARAMS
     *
     * @param f field
     * @return elementClass, element type in query response
     */
    public static Class<?> getElementClass(Field f) {
        if (f == null) {
            return null;
        }
        Class<?> elementClass = null;
        if (Map.class.isAssignableFrom(f.getType())) {
            // Index 1 is the value type: Map<String, Foo> yields Foo.
            elementClass = getTypeArgument(f, 1);
        } else if (List.class.isAssignableFrom(f.getType())) {
            elementClass = getTypeArgument(f, 0);
        }
        return elementClass;
    }

    private static Class<?> getTypeArgument(Field f, int index) {
        Class<?> type = null;
        Type fc = f.getGenericType();

        // A raw List or Map has no ParameterizedType, so the result is null.
        if (fc instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) fc;
            Type[] genericType = pt.getActualTypeArguments();
            if ((genericType != null) && (genericType.length > index)) {
                try {
                    if (genericType[index] instanceof Class<?>) {
                        type = (Class<?>) genericType[index];
                    } else {
                        // parameterized argument: load the raw class named before "<"
                        String parameterizedDefinition = genericType[index].toString();
                        int begin = parameterizedDefinition.indexOf("class ");
                        begin = (begin < 0) ? 0 : begin + "class ".length();
                        int end = parameterizedDefinition.indexOf("<");
                        end = (end < 0) ? parameterizedDefinition.length() : end;
                        String className = parameterizedDefinition.substring(begin, end);
                        type = Class.forName(className);
                    }
                } catch (ClassNotFoundException e) {
                    // The class could not be loaded, so null is returned after logging.
                    Logger.log(TAG, "getType exception, ClassNotFoundException");
                }
            }
        }
        return type;
    }
}
