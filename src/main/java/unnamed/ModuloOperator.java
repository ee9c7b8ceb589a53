/*
 * Evaluates the '%' binary operator: non-Number operands are rejected, NumberMath.modulo computes
 * the result, and an ArithmeticException is rethrown as ExprException carrying its message.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class ModuloOperator extends BinaryOperatorExpression {

    @Override
    public String describe(DataContext context) throws ExprException {
        return "modulo";
    }

    @Override
    protected Object compute(Object left, Object right) throws ExprException {
        if (!(left instanceof Number) || !(right instanceof Number)) {
            throw new ExprException("Expected Number to the left and right of '%'.");
        }
        try {
            return NumberMath.modulo((Number) left, (Number) right);
        } catch (ArithmeticException e) {
            throw new ExprException(e.getMessage());
        }
    }

}
