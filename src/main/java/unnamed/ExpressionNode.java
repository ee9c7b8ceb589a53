package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * A node of a parsed expression: it gives its value for the data it is evaluated against.
 */
public interface ExpressionNode {
    Object evaluate(DataContext context) throws ExprException;
}
