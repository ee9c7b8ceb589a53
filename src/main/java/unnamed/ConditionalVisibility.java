package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * This combinator makes the nodes it wraps "conditionally visible" using IF function over the
 * expression.
 */
public class ConditionalVisibility implements DataProvider, DataSinkAware {

    /**
     * The flag starts false and becomes true on any call to onResult(), whatever result is passed.
     */
    static class VisibilityFlag extends com.huawei.flexiblelayout.data.DataDirective {

        private boolean visible = false;

        @Override
        public void onResult(Object result) {
            visible = true;
        }

        void applyVisibility(com.huawei.flexiblelayout.data.LayoutNode node) {
            node.setVisible(visible);
        }
    }

    private final FunctionExpression expression;
    private DataProvider delegate;

    public ConditionalVisibility(String expression) throws ExprException {
        // The expression is parsed once here, and a malformed expression fails at construction
        // with ExprException.
        this.expression = (FunctionExpression) ExpressionParser.parse("if", expression);
    }

    @Override
    public com.huawei.flexiblelayout.data.LayoutNode c(com.huawei.flexiblelayout.data.NodeTree.Node parent,
            com.huawei.flexiblelayout.data.NodeDataConfig config) {
        // Without a delegate, or when the delegate yields no node, nothing is produced.
        if (delegate == null) {
            return null;
        }

        com.huawei.flexiblelayout.data.LayoutNode node = delegate.c(parent, config);
        if (node == null) {
            return null;
        }
        // A fresh flag for each node keeps one node's result from carrying over to the next.
        VisibilityFlag visibilityFlag = new VisibilityFlag();
        expression.evaluate(config, visibilityFlag);
        visibilityFlag.applyVisibility(node);
        return node;
    }

    @Override
    public void setDelegate(DataProvider delegate) {
        this.delegate = delegate;
    }
}
