package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * An operator expression that is given its operands after it is made: two operands for a binary
 * operator, a true and a false branch for the conditional. Each operator overrides the members
 * of its own kind.
 */
public interface OperatorExpression extends ExpressionNode {
    /**
     * Whether a binary operator has both operands.
     */
    default boolean hasBothOperands() {
        return isComplete();
    }

    /**
     * Whether the expression has all its parts.
     */
    default boolean isComplete() {
        return hasBothOperands();
    }

    default void setLeft(ExpressionNode left) throws ExprException {
        throw new ExprException("no left operand");
    }

    default void setRight(ExpressionNode right) throws ExprException {
        throw new ExprException("no right operand");
    }

    default void setTrueExpr(ExpressionNode expression) {
        throw new UnsupportedOperationException("no branches");
    }

    default void setFalseExpr(ExpressionNode expression) {
        throw new UnsupportedOperationException("no branches");
    }

    /**
     * The name of the operator.
     */
    default String evaluateToString(DataContext context) throws ExprException {
        return getType(context);
    }

    default String getType(DataContext context) throws ExprException {
        return getClass().getSimpleName();
    }
}
