/*
 * Declares the hooks the flexible layout engine calls to evaluate bound layout values: resolving a
 * single node or a whole data group against a value, and combining or merging two values.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.parser.ParseException;

public interface FLDataEvaluator {
    interface ResultCallback2 {
        void onResult(LayoutValue value);
    }

    @Nullable
    FLNodeData resolveNode(com.huawei.flexiblelayout.data.DataGroup parent, FLNodeData node, LayoutValue value);

    @Nullable
    com.huawei.flexiblelayout.data.DataGroup resolveLayoutData(com.huawei.flexiblelayout.data.DataSource scopeContext,
            com.huawei.flexiblelayout.data.DataGroup layoutData, LayoutValue v);

    @Nullable
    LayoutValue combine(@NonNull LayoutValue v1, @NonNull LayoutValue v2);

    /**
     * Takes both values along with the ParseException raised for them, and passes its outcome to
     * the callback instead of returning it; the boolean result is separate from that outcome.
     */
    boolean parseWithCallback(LayoutValue v1, LayoutValue v2, ParseException e, ResultCallback2 resultCallback2);

    @Nullable
    LayoutValue merge(@NonNull LayoutValue v1, @NonNull LayoutValue v2);
}
