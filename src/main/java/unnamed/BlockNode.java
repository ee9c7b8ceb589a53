package unnamed;

import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.BlockNodeData;

/**
 * The "block" node: it has no container view of its own; its children are built into the
 * container it is placed in (and, in a data group, become items of the group).
 */
public class BlockNode extends FLViewFactory<BlockNodeData> {
    public static final String TYPE_NAME = "block";

    @Override
    protected ViewGroup buildView(FlexibleLayoutContext context, BlockNodeData data) {
        return null;
    }

    @Override
    public String getType() {
        return TYPE_NAME;
    }
}
