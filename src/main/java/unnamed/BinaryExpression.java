/*
 * Holds the two operand nodes shared by binary operator expressions; the setters store nodes
 * exactly as given, and each subclass supplies evaluation to an object or a string against a
 * DataContext.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * A base implementation for binary expressions.
 */
public abstract class BinaryExpression extends ExpressionBase implements OperatorExpression {
    protected ExpressionNode left;
    protected ExpressionNode right;

    /**
     * True only once both setLeft and setRight have stored non-null nodes; passing null to either
     * setter makes it false again.
     */
    @Override
    public boolean hasBothOperands() {
        return left != null && right != null;
    }

    @Override
    public void setLeft(ExpressionNode left) throws ExprException {
        this.left = left;
    }

    @Override
    public void setRight(ExpressionNode right) throws ExprException {
        this.right = right;
    }

    @Override
    public abstract Object evaluate(DataContext context) throws ExprException;

    @Override
    public abstract String evaluateToString(DataContext context) throws ExprException;
}
