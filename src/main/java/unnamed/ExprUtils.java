package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class ExprUtils {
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
            // A number counts by its int value, so 0.5 is falsy.
            return ((Number)v).intValue() != 0;
        } else if (v instanceof Boolean) {
            return (Boolean)v;
        }
        return !v.toString().isEmpty();
    }

}
