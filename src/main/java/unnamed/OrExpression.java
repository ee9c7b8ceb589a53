/*
 * Evaluates a logical or of two subexpressions with ExprUtils.isTruthy, returning a Boolean; the
 * right side is not evaluated when the left is truthy, and evaluateToString gives the operator
 * name.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class OrExpression extends BinaryExpression {
    @Override
    public Object evaluate(DataContext context) throws ExprException {
        return ExprUtils.isTruthy(left.evaluate(context)) || ExprUtils.isTruthy(right.evaluate(context));
    }

    @Override
    public String evaluateToString(DataContext context) throws ExprException {
        return "or";
    }
}
