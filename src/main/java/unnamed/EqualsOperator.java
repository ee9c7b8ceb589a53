package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class EqualsOperator extends BinaryExpression {
    @Override
    public Object evaluate(DataContext context) throws ExprException {
        // Numbers compare by value, so Integer 1 equals Long 1; null equals null.
        return ExprUtils.isEqual(left.evaluate(context), right.evaluate(context));
    }

    @Override
    public String evaluateToString(DataContext context) throws ExprException {
        // Always returns the literal "equals", not the evaluated value.
        return "equals";
    }
}
