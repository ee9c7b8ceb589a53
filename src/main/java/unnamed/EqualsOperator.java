package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import java.util.Objects;

public class EqualsOperator extends BinaryExpression {
    @Override
    public Object evaluate(DataContext context) throws ExprException {
        // Uses Objects.equals, so null equals null and Integer 1 does not equal Long 1.
        return Objects.equals(left.evaluate(context), right.evaluate(context));
    }

    @Override
    public String evaluateToString(DataContext context) throws ExprException {
        // Always returns the literal "equals", not the evaluated value.
        return "equals";
    }
}
