/*
 * An ExpressionNode that can take in another expression element.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public interface ExprNode extends ExpressionNode {
    void accept(ExpressionNode element) throws ExprException;
}
