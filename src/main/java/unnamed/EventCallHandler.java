package unnamed;

import com.huawei.flexiblelayout.data.NodeDataConfig;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * The handler of one event of a node: it calls the event's function against the node's data,
 * with what the event carries as the variable {@code $event}.
 */
public class EventCallHandler implements CallHandler {
    private static final String TAG = "EventCallHandler";
    private static final String EVENT_VARIABLE = "$event";

    private final String event;
    private final CallNode call;
    private final NodeDataConfig config;

    public EventCallHandler(String event, CallNode call, NodeDataConfig config) {
        this.event = event;
        this.call = call;
        this.config = config;
    }

    @Override
    public Object call(CallbackWrapper.Payload data) {
        DataContext context = new DataContext() {
            @Override
            public JsonObjectWrapper getData() {
                return config != null ? config.getData() : super.getData();
            }
        };
        JsonMap variables = JsonUtils.newMap();
        if (config != null) {
            JsonObjectWrapper own = config.getVariables();
            for (String key : own.keys()) {
                variables.put(key, own.get(key));
            }
        }
        variables.put(EVENT_VARIABLE, data != null ? data.getValue() : null);
        context.setVariables(variables);
        try {
            return call.evaluate(context);
        } catch (ExprException e) {
            HiLog.warn(TAG, "event " + event + " failed, msg = " + e.getMessage());
            return null;
        }
    }
}
