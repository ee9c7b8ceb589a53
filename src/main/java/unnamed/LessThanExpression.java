/*
 * Evaluates both operands against the data context and returns true when NumberUtils.compare ranks
 * the left number below the right; a non-number operand throws ExprException.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Less than expression.
 */
public class LessThanExpression extends BinaryExpression {

    @Override
    public Object evaluate(DataContext dataContext) throws ExprException {
        Object lVal = left.evaluate(dataContext);
        Object rVal = right.evaluate(dataContext);

        if (lVal instanceof Number && rVal instanceof Number) {
            return NumberUtils.compare((Number) lVal, (Number) rVal) < 0;
        } else {
            throw new ExprException("Expected Number to the left and right of '<' operator.");
        }
    }

    @Override
    public String evaluateToString(DataContext dataContext) throws ExprException {
        // Returns the fixed operator name, not an evaluated value.
        return "less";
    }
}
