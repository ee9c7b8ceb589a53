/*
 * Implements truthiness and equality rules for expression values.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class ExprUtils {
    /**
     * Null, empty arrays, empty objects, empty strings, zero and false are falsy; anything else
     * falls back to a non-empty toString check.
     */
    public static boolean isTruthy(Object v) throws ExprException {
        if (v == null) {
            return false;
        } else if (v instanceof JsonArrayLike) {
            return !((JsonArrayLike) v).isEmpty();
        } else if (v instanceof JsonObjectWrapper) {
            return !((JsonObjectWrapper) v).isEmpty();
        } else if (v instanceof String) {
            return !((String) v).isEmpty();
        } else if (v instanceof Number) {
            // intValue truncates, so 0.5 becomes 0 and counts as false, while -1 is true.
            return ((Number)v).intValue() != 0;
        } else if (v instanceof Boolean) {
            return (Boolean)v;
        }
        // Any other type is truthy unless its toString returns an empty string.
        return !v.toString().isEmpty();
    }

    /**
     * Equality of expression values: numbers by value whatever their boxed types, other values
     * by equals; null equals only null.
     */
    public static boolean isEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return NumberUtils.compare((Number) a, (Number) b) == 0;
        }
        return java.util.Objects.equals(a, b);
    }
}
