package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Base of the expression nodes. A node takes no argument unless it says so.
 */
public abstract class ExpressionBase implements ExprNode {
    @Override
    public void accept(ExpressionNode element) throws ExprException {
        throw new ExprException(getClass().getSimpleName() + " takes no argument");
    }

    @Override
    public abstract Object evaluate(DataContext context) throws ExprException;
}
