package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Takes another element; implementations signal rejection with ExprException.
 */
public interface ExprNode extends ExprElement {
    void accept(ExprElement element) throws ExprException;
}
