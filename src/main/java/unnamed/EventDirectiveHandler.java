/*
 * At construction, walks the directive JSON and replaces each string recognized as a
 * StyleExpression with a parsed expression, first giving a bare call a "$event" argument. When
 * asked for a layout node, c() delegates to the provider set by setDelegate, then walks the stored
 * JSON again and registers each expression whose root is a CallNode as an event on the returned
 * node under its JSON key. setDelegate must come before c(), which otherwise returns null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import org.json.JSONObject;

public class EventDirectiveHandler extends com.huawei.flexiblelayout.data.DataDirective implements DataProvider, DataSinkAware {
    private static final String TAG = "EventDirective";
    private DataProvider delegate;
    private final JSONObject directiveJson;

    public EventDirectiveHandler(@NonNull final JSONObject json) {
        this.directiveJson = JsonWalker.builder().setVisitor((editor, key, value, parent) -> parseEventFormula(editor, key, value, parent)).setOption(false).build().walk(json);
    }

    /**
     * Treats the last two characters as the closing braces and finds the last non-whitespace
     * character before them, checking down to index 3; if that is not ')' the argument "($event)"
     * is inserted. Example: "{{onTap}}" has end 7 and 'p' at index 6, giving "{{onTap($event)}}";
     * "{{f(x)}}" is unchanged, as is a string with only whitespace there.
     */
    static String addEventArgument(String expression) {
        int end = expression.length() - 2;
        for (int index = end - 1; index > 2; index--) {
            char charAt = expression.charAt(index);
            if (!Character.isWhitespace(charAt)) {
                if (charAt == ')') {
                    return expression;
                }
                return expression.substring(0, end) + "($event)}}";
            }
        }
        return expression;
    }

    static void bindEvents(@NonNull final com.huawei.flexiblelayout.data.LayoutNode layoutNode, @NonNull final JSONObject json, final com.huawei.flexiblelayout.data.NodeDataConfig dataConfig) {
        new JsonWalker.Builder().setVisitor((editor, key, value, parent) -> registerEventHandler(layoutNode, dataConfig, editor, key, value, parent)).build().walk(json);
    }

    private static boolean parseEventFormula(JsonWalker.Editor editor, String key, Object value, JSONObject parent) {
        if ((value instanceof String) && StyleExpression.isExpression((String) value)) {
            try {
                editor.put(key, new StyleExpression(addEventArgument((String) value)));
            } catch (ExprException e) {
                HiLog.warn(TAG, "Failed to create VarFormula.");
                editor.put(key, null);
            }
            return true;
        }
        return false;
    }

    private static boolean registerEventHandler(com.huawei.flexiblelayout.data.LayoutNode layoutNode, com.huawei.flexiblelayout.data.NodeDataConfig dataConfig, JsonWalker.Editor editor, String key, Object value, JSONObject parent) {
        // Only expressions whose root is a call become events; for anything else the visitor
        // returns false.
        if (value instanceof StyleExpression) {
            ExpressionNode root = ((StyleExpression) value).getRoot();
            if (root instanceof CallNode) {
                layoutNode.addEvent(key, CallbackWrapper.of(new EventCallHandler(key, (CallNode) root, dataConfig)));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResult(Object data) {
    }

    @Override
    public com.huawei.flexiblelayout.data.LayoutNode c(com.huawei.flexiblelayout.data.NodeTree.Node context, com.huawei.flexiblelayout.data.NodeDataConfig dataConfig) {
        com.huawei.flexiblelayout.data.LayoutNode layoutNode;
        DataProvider currentDelegate = this.delegate;
        // Without a delegate, or when the delegate yields no node, nothing is bound and null is
        // returned.
        if (currentDelegate == null || (layoutNode = currentDelegate.c(context, dataConfig)) == null) {
            return null;
        }
        JSONObject json = this.directiveJson;
        if (json != null) {
            bindEvents(layoutNode, json, dataConfig);
        }
        return layoutNode;
    }

    @Override
    public void setDelegate(DataProvider delegate) {
        this.delegate = delegate;
    }
}
