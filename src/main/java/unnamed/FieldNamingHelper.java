/*
 * Reflection helpers for a field-based codec. They resolve a field's generic type argument to a
 * Class, gather declared fields across a class hierarchy, and pick a field's serialized name from
 * its FieldLabel annotation. Failures return null or an empty string instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class FieldNamingHelper {
    private static final String TAG = "Codec";

    /**
     * 获取嵌套类型中实际的泛型参数类型
     * 请注意，传入{@code index}从0开始
     *
     * @param field 类成员变量
     * @param index 索引
     * @return 指定索引下的泛型类型
     */
    static Class<?> getGenericClass(Field field, int index) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            // 得到泛型里的class类型对象
            Type[] typeArguments = pType.getActualTypeArguments();
            // A field that is not parameterized, or an index past the last type argument, returns
            // null.
            if (typeArguments.length > index) {
                Type typeArgument = typeArguments[index];
                if (typeArgument instanceof Class) {
                    return (Class<?>) typeArgument;
                } else {
                    // A nested argument, such as the inner List<String> of List<List<String>>, is
                    // a ParameterizedType whose text is "java.util.List<java.lang.String>". It is
                    // trimmed to "java.util.List" and then loaded by name. A failed load is logged
                    // and returns null.
                    String className = stripTypePrefix(typeArgument.toString());
                    try {
                        return Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        HiLog.error(TAG, "Failed to get generic type argument: " + e.getMessage());
                    }
                }
            }
        }
        return null;
    }

    /**
     * 筛选指定条件下的字符串
     *
     * @param typeName 类名，例如："java.lang.List<java.lang.String>"
     * @return 预期的字符串，例如：java.lang.List
     */
    private static String stripTypePrefix(String typeName) {
        // For example, "class java.lang.String" gives start 6 and no "<", so the result is
        // "java.lang.String".
        int start = typeName.indexOf("class ");
        start = start < 0 ? 0 : start + "class ".length();
        int end = typeName.indexOf("<");
        end = end < 0 ? typeName.length() : end;
        return typeName.substring(start, end);
    }

    /**
     * @param cls 目标类
     * @return 该类本身及其父类所有声明的成员变量
     */
    static Field[] getAllFields(Class<?> cls) {
        Field[] currentFields = cls.getDeclaredFields();
        // Recursion stops below Object, or where there is no superclass, such as for interfaces.
        if (cls.getSuperclass() == null || cls.getSuperclass() == Object.class) {
            return currentFields;
        }
        Field[] superFields = getAllFields(cls.getSuperclass());
        if (superFields.length == 0) {
            return currentFields;
        }
        if (currentFields.length == 0) {
            return superFields;
        }
        Field[] combined = new Field[currentFields.length + superFields.length];
        // Superclass fields come first, so the order runs from the topmost ancestor down to cls
        // itself.
        System.arraycopy(superFields, 0, combined, 0, superFields.length);
        System.arraycopy(currentFields, 0, combined, superFields.length, currentFields.length);
        return combined;
    }

    /**
     * Returns "" for static fields, for fields whose type equals this helper's runtime class, and
     * for fields without FieldLabel. An empty label value falls back to the field's own name.
     */
    protected String getSerializedName(Field field) {
        if (Modifier.isStatic(field.getModifiers())) {
            return "";
        }
        // 忽略与当前类类型相同的字段
        if (field.getType().equals(getClass())) {
            return "";
        }
        FieldLabel annotation = field.getAnnotation(FieldLabel.class);
        if (annotation != null) {
            String annotationName = annotation.value();
            return TextUtils.isEmpty(annotationName) ? field.getName() : annotationName;
        }
        return "";
    }
}
