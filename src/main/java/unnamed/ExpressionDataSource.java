/*
 * Adapts a parsed "for" function expression into a data provider. Each request passed to c is
 * evaluated against the expression. Every result the expression reports goes to a callback, which
 * turns it into request data and hands it to the delegate. c itself always returns null, so
 * results reach callers only through the delegate set by setDelegate.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class ExpressionDataSource implements DataProvider, DataSinkAware {

    private final FunctionExpression expression;

    private DataProvider sink;

    public ExpressionDataSource(String expr) throws ExprException {
        expression = (FunctionExpression) ExpressionParser.parse("for", expr);
    }

    @Override
    public com.huawei.flexiblelayout.data.LayoutNode c(com.huawei.flexiblelayout.data.NodeTree.Node cardId,
            com.huawei.flexiblelayout.data.NodeDataConfig request) {
        // Without a delegate there is nowhere to send results, so the expression is not evaluated
        // at all.
        if (sink == null) {
            return null;
        }
        ExpressionCallback callback = new ExpressionCallback(cardId, sink, request);
        expression.evaluate(request, callback);
        return null;
    }

    @Override
    public void setDelegate(DataProvider sink) {
        this.sink = sink;
    }

    static class ExpressionCallback extends com.huawei.flexiblelayout.data.DataDirective {
        private final com.huawei.flexiblelayout.data.NodeTree.Node key;

        private final DataProvider sink;

        private final com.huawei.flexiblelayout.data.NodeDataConfig request;

        public ExpressionCallback(com.huawei.flexiblelayout.data.NodeTree.Node key, DataProvider sink,
                com.huawei.flexiblelayout.data.NodeDataConfig request) {
            this.key = key;
            this.sink = sink;
            this.request = request;
        }

        @Override
        public void onResult(Object data) {
            // The result is built from the request given to c, with its data set to the JSON form
            // of the reported value. It is sent to the delegate under the same node key.
            com.huawei.flexiblelayout.data.NodeDataConfig result =
                    new com.huawei.flexiblelayout.data.NodeDataConfig.Builder2(request).setData(JsonUtils.toJson(data)).build();
            sink.c(key, result);
        }
    }
}
