/*
 * Turns report values into strings. Null becomes an empty string, and arrays become bracketed,
 * comma-separated lists with nested arrays formatted recursively. Anything else uses
 * String.valueOf. The begin and end hooks do nothing.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.LinkedHashMap;

/**
 * 对象字符串化处理
 *
 */
public class ObjectStringifier implements ReportDataConverter.DataConvertCallback {
    @Override
    public void onBegin(LinkedHashMap<String, String> extraParams) {
        // do nothing, if you needn't
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String formatValue(String reportType, Class<?> clazz, Object value) {
        if (value == null) {
            return "";
        } else if (clazz.isArray()) {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            int len = Array.getLength(value);
            for (int i = 0; i < len; i++) {
                Object idx = Array.get(value, i);
                // Elements are formatted by their runtime class, so an Object[] holding int[]{1,
                // 2} gives [[1, 2]]; a null element leaves an empty slot, as in [a, , b].
                sb.append(idx == null ? "" : formatValue(reportType, idx.getClass(), idx));
                // Breaking before the separator keeps a trailing comma off the last element; an
                // empty array yields [].
                if (i + 1 == len) {
                    break;
                }
                sb.append(',');
                sb.append(' ');
            }
            return sb.append(']').toString();
        } else {
            return String.valueOf(value);
        }
    }

    @Override
    public void onEnd(LinkedHashMap<String, String> extraParams) {
        // do nothing, if you needn't
    }
}
