/*
 * Wraps another DataProvider and sets an id on each layout node it returns. The id is either a
 * fixed string or the result of evaluating a style expression against the node's data config.
 * setDelegate must be called before c, or c returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class IdDirective extends com.huawei.flexiblelayout.data.DataDirective
    implements DataProvider, DataSinkAware {

    private static final String TAG = "IdDirective";

    private StyleExpression formula;

    private String literalValue;

    private DataProvider dataSource;

    /**
     * If value looks like an expression but fails to parse, the error is logged and the literal
     * falls back to an empty string, which c then skips, so no id is set.
     */
    public IdDirective(String value) {
        if (StyleExpression.isExpression(value)) {
            try {
                formula = new StyleExpression(value);
            } catch (ExprException e) {
                HiLog.warn(TAG,
                        "create var formula from " + value + "exception, msg = " + e.getMessage());
                literalValue = "";
            }
        } else {
            literalValue = value;
        }
    }

    /**
     * Non-string results are converted with String.valueOf, so 42 becomes "42"; a null result
     * returns null and c then leaves the node's id untouched.
     */
    private String resolveValue(com.huawei.flexiblelayout.data.NodeDataConfig dataConfig) {
        if (formula == null) {
            return literalValue;
        }

        Object value = formula.evaluate(dataConfig);
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }

    @Override
    public void onResult(Object data) {
    }

    /**
     * A missing delegate or a null node from the delegate passes through as null; a node is
     * returned whether or not an id was set.
     */
    @Override
    public com.huawei.flexiblelayout.data.LayoutNode c(com.huawei.flexiblelayout.data.NodeTree.Node visitContext,
        com.huawei.flexiblelayout.data.NodeDataConfig dataConfig) {
        if (dataSource == null) {
            return null;
        }
        com.huawei.flexiblelayout.data.LayoutNode node = dataSource.c(visitContext, dataConfig);
        if (node == null) {
            return null;
        }
        String value = resolveValue(dataConfig);
        if (!TextUtils.isEmpty(value)) {
            com.huawei.flexiblelayout.data.DataDirective.setId(node, value);
        }
        return node;
    }

    @Override
    public void setDelegate(DataProvider aDatasource) {
        dataSource = aDatasource;
    }
}
