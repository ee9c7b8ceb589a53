package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.FLDNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * Page service that hands the docking events of layout nodes to the listeners registered by the
 * pages.
 */
public interface PageEvent {
    /**
     * Adds a listener; adding one twice keeps one entry.
     *
     * @param listener the listener
     */
    void registerListener(FlexNodeListener listener);

    /**
     * @param listener the listener to remove
     */
    void unregisterListener(FlexNodeListener listener);

    void dispatchDockingStart(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode node, @NonNull FlexNodeContext nodeContext);

    void dispatchDockingChanged(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode node, @NonNull FlexNodeContext nodeContext, int distance);

    void dispatchDockingEnd(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode node, @NonNull FlexNodeContext nodeContext);
}
