/*
 * Turns an object's own declared fields into an insertion-ordered map from field name or alias to
 * string value. A callback, ObjectStringifier by default, can seed the map in onBegin, format each
 * value, and adjust the finished map in onEnd.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * 字符串转换
 *
 */
public class ReportDataConverter {

    /**
     * TAG
     */
    private static final String TAG = "ReportDataConverter";

    /**
     * 对象转为 map
     *
     * @param convertObject 对象
     * @return 返回字段名与字段值的 map
     */
    public static LinkedHashMap<String, String> convert(Object convertObject) {
        return convertWithCallback(convertObject, new ObjectStringifier());
    }

    /**
     * 对象转为 map
     *
     * @param convertObject 对象
     * @param callback 回调
     * @return 返回字段名与字段值的 map
     */
    public static LinkedHashMap<String, String> convertWithCallback(
            Object convertObject, DataConvertCallback callback) {
        LinkedHashMap<String, String> rawValues = new LinkedHashMap<>();
        if (callback != null) {
            callback.onBegin(rawValues);
        }
        // A null object still gets both callbacks and yields an empty map, apart from whatever
        // they add.
        if (convertObject == null) {
            if (callback != null) {
                callback.onEnd(rawValues);
            }
            return rawValues;
        }

        // getDeclaredFields covers only the object's own class, not inherited fields.
        for (Field field : convertObject.getClass().getDeclaredFields()) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            int modifiers = field.getModifiers();
            // Excluded fields and static final constants are skipped; static fields that are not
            // final are still reported.
            if (field.isAnnotationPresent(ExcludeFromReport.class) || (Modifier.isFinal(modifiers)
                    && Modifier.isStatic(modifiers))) {
                continue;
            }

            Object value = null;
            try {
                value = field.get(convertObject);
            } catch (IllegalAccessException ex) {
                Logger.warn(TAG, "convertData-IllegalAccessException");
            }

            String fieldName = null;
            if (field.isAnnotationPresent(FieldAlias.class)) {
                FieldAlias alias = field.getAnnotation(FieldAlias.class);
                if (alias != null) {
                    fieldName = alias.value();
                }
            }
            // An empty alias falls back to the field name; two fields with the same name share one
            // key, where the later value wins but the first position stays.
            if (TextUtils.isEmpty(fieldName)) {
                fieldName = field.getName();
            }
            // Without a callback a null value becomes the text "null".
            rawValues.put(fieldName, callback != null ? callback.formatValue(
                    fieldName, field.getType(), value) : String.valueOf(value));
        }

        if (callback != null) {
            callback.onEnd(rawValues);
        }
        return rawValues;
    }

    /**
     * 转换回调
     *
     */
    public interface DataConvertCallback {

        /**
         * 开始回调
         *
         * @param rawValues 数据
         */
        void onBegin(LinkedHashMap<String, String> rawValues);


        /**
         * 格式化
         *
         * @param key 键
         * @param type 字段类型
         * @param data 字段数值
         * @return 字段格式化后的值
         */
        String formatValue(String key, Class<?> type, Object data);

        /**
         * 结束回调
         *
         * @param rawValues 数据
         */
        void onEnd(LinkedHashMap<String, String> rawValues);
    }
}
