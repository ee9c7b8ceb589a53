/*
 * Evaluates both operands of a '>' expression and returns a Boolean from NumberUtils.compare; any
 * non-Number operand raises ExprException, while evaluateToString returns the fixed label
 * "greater".
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class GreaterThanOperator extends BinaryExpression {
    @Override
    public Object evaluate(DataContext dataContext) throws ExprException {
        Object leftLiteral = left.evaluate(dataContext);
        Object rightLiteral = right.evaluate(dataContext);
        if (!(leftLiteral instanceof Number) || !(rightLiteral instanceof Number)) {
            throw new ExprException("Expected Number to the left and right of '>' operator.");
        }
        return NumberUtils.compare((Number) leftLiteral, (Number) rightLiteral) > 0;
    }

    @Override
    public String evaluateToString(DataContext dataContext) throws ExprException {
        return "greater";
    }
}
