package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class ExpressionDataSource implements DataProvider, DataSinkAware {

    private final Expression expression;

    private com.huawei.flexiblelayout.data.j sink;

    public ExpressionDataSource(String expr) throws ExprException {
        expression = (Expression) ExpressionFactory.create("for", expr);
    }

    @Override
    public com.huawei.flexiblelayout.data.LayoutNode bindRequest(com.huawei.flexiblelayout.data.h.c cardId,
            com.huawei.flexiblelayout.data.a request) {
        // Without a sink there is nowhere to deliver results, so the request is dropped without
        // being evaluated.
        if (sink == null) {
            return null;
        }
        ExpressionCallback callback = new ExpressionCallback(cardId, sink, request);
        expression.evaluate(request, callback);
        // Always null: any result reaches the sink through the callback, not through this return
        // value.
        return null;
    }

    @Override
    public void setSink(com.huawei.flexiblelayout.data.j sink) {
        this.sink = sink;
    }

    static class ExpressionCallback extends com.huawei.flexiblelayout.data.k {
        private final com.huawei.flexiblelayout.data.h.c key;

        private final com.huawei.flexiblelayout.data.j sink;

        private final com.huawei.flexiblelayout.data.a request;

        public ExpressionCallback(com.huawei.flexiblelayout.data.h.c key, com.huawei.flexiblelayout.data.j sink,
                com.huawei.flexiblelayout.data.a request) {
            this.key = key;
            this.sink = sink;
            this.request = request;
        }

        @Override
        public void a(Object data) {
            // Derives a new request from the original with the data as JSON, then hands it to the
            // sink under the card key.
            com.huawei.flexiblelayout.data.a result =
                    new com.huawei.flexiblelayout.data.a.a_2(request).b(JsonUtils.toJson(data)).a();
            sink.c(key, result);
        }
    }
}
