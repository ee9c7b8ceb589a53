/*
 * Base for two-operand expression nodes: the parser sets left and right, and evaluation runs both
 * against the same DataContext before the subclass's compute combines the values.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public abstract class BinaryOperatorExpression extends ExpressionBase implements TwoOperandExpression {
    private ExprNode left;

    private ExprNode right;

    @Override
    public boolean isReady() {
        return left != null && right != null;
    }

    @Override
    public void setLeft(ExprNode value) throws ExprException {
        left = value;
    }

    @Override
    public void setRight(ExprNode value) throws ExprException {
        right = value;
    }

    @Override
    public Object evaluate(DataContext context) throws ExprException {
        // Left is evaluated before right on every call, and an unset operand throws
        // NullPointerException here, so check isReady first.
        Object lv = left.evaluate(context);
        Object rv = right.evaluate(context);
        return compute(lv, rv);
    }

    protected abstract Object compute(Object left, Object right) throws ExprException;

    @Override
    public abstract String describe(DataContext context) throws ExprException;
}
