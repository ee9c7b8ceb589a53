package unnamed;

import com.huawei.flexiblelayout.data.NodeDataConfig;
import com.huawei.flexiblelayout.parser.expr.ExprException;
import com.huawei.flexiblelayout.parser.expr.Expressions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request parameters of a data service for one node: a copy of the configured parameters
 * with their ${...} expressions evaluated against the node's data. A value that cannot be
 * evaluated is null.
 */
public class OptionsJsonMap extends MapJsonObjectWrapper {
    private static final String TAG = "OptionsJsonMap";

    public OptionsJsonMap(JsonMap params, NodeDataConfig options) {
        super(resolve(params, options));
    }

    private static Map<String, Object> resolve(JsonMap params, NodeDataConfig options) {
        Map<String, Object> resolved = new LinkedHashMap<>();
        if (params == null) {
            return resolved;
        }
        for (String key : params.keys()) {
            Object value = params.get(key);
            try {
                resolved.put(key, Expressions.resolve(value, options));
            } catch (ExprException e) {
                HiLog.warn(TAG, "resolve " + key + " exception, msg = " + e.getMessage());
                resolved.put(key, null);
            }
        }
        return resolved;
    }
}
