package unnamed;

import com.huawei.flexiblelayout.data.DataDirective;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * A directive function over an expression. {@code if} hands the value to the receiver once when
 * it is truthy and not at all otherwise; {@code for} hands on each element of a list (a value
 * that is not a list counts as a list of itself, null as an empty list). A {@code for} written as
 * {@code name in list} hands on each element as a map holding it under that name.
 */
public class FunctionExpression {
    private static final String TAG = "FunctionExpression";

    private final String function;
    private final String itemName;
    private final ExpressionNode operand;

    FunctionExpression(String function, String itemName, ExpressionNode operand) {
        this.function = function;
        this.itemName = itemName;
        this.operand = operand;
    }

    public String getFunction() {
        return function;
    }

    public void evaluate(DataContext context, DataDirective receiver) {
        Object value;
        try {
            value = operand.evaluate(context);
        } catch (ExprException e) {
            HiLog.warn(TAG, function + " evaluate exception, msg = " + e.getMessage());
            return;
        }
        if (ExpressionParser.IF.equals(function)) {
            if (isTruthy(value)) {
                receiver.onResult(value);
            }
            return;
        }
        value = JsonUtils.convert(value);
        if (value instanceof JsonArrayLike) {
            JsonArrayLike list = (JsonArrayLike) value;
            for (int i = 0; i < list.size(); i++) {
                receiver.onResult(item(list.get(i)));
            }
        } else if (value != null) {
            receiver.onResult(item(value));
        }
    }

    private Object item(Object element) {
        if (itemName == null) {
            return element;
        }
        JsonMap map = JsonUtils.newMap();
        map.put(itemName, element);
        return map;
    }

    private static boolean isTruthy(Object value) {
        try {
            return ExprUtils.isTruthy(value);
        } catch (ExprException e) {
            return false;
        }
    }
}
