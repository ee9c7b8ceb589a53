/*
 * Implements binary '-' in expressions: it throws ExprException unless both operands are Numbers
 * and leaves the arithmetic to NumberMath.subtract. describe returns a fixed label whatever the
 * context.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Subtraction  -
 */
public class SubtractionOperator extends BinaryOperatorExpression {

    @Override
    public String describe(DataContext context) throws ExprException {
        return "subtraction";
    }

    @Override
    protected Object compute(Object e1, Object e2) throws ExprException {
        if (!(e1 instanceof Number) || !(e2 instanceof Number)) {
            throw new ExprException("Expected Number to the left and right of '-'.");
        }
        return NumberMath.subtract((Number) e1, (Number) e2);
    }
}
