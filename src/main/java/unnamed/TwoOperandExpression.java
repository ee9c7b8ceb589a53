package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * An arithmetic operator with a left and a right operand.
 */
public interface TwoOperandExpression extends ExprNode {
    boolean isReady();

    void setLeft(ExprNode value) throws ExprException;

    void setRight(ExprNode value) throws ExprException;

    /**
     * The name of the operator.
     */
    String describe(DataContext context) throws ExprException;
}
