package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.FLDNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * Callbacks for the bind, unbind and recycle stages of a layout node.
 */
public interface FlexNodeListener {
    /**
     * oldState is declared as a resource id.
     */
    void onBindNode(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode bean, @NonNull FlexNodeContext nodeContext,
        @ResourceId int oldState);

    void onUnbindNode(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode bean, @NonNull FlexNodeContext nodeContext);

    void onRecycleNode(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode bean, @NonNull FlexNodeContext nodeContext);
}
