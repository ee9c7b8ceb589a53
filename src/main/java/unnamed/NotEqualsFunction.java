/*
 * Expression node that evaluates both operands against the data context, left first, and returns
 * the negation of ExprUtils.isEqual; its string form is the fixed text "not equals".
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class NotEqualsFunction extends BinaryExpression {
    @Override
    public Object evaluate(DataContext dataContext) throws ExprException{
        return !ExprUtils.isEqual(left.evaluate(dataContext),right.evaluate(dataContext));
    }
    @Override
    public String evaluateToString(DataContext dataContext) throws ExprException{
        return "not equals";
    }
}
