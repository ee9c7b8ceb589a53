package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.FLDNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * Callbacks for a docking layout node: docking starts, its distance changes, docking ends.
 */
public interface FlexNodeListener {
    /**
     * distance is the node's docking distance; it is declared as a resource id.
     */
    void onDockingChanged(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode bean, @NonNull FlexNodeContext nodeContext,
        @ResourceId int distance);

    void onDockingEnd(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode bean, @NonNull FlexNodeContext nodeContext);

    void onDockingStart(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode bean, @NonNull FlexNodeContext nodeContext);
}
