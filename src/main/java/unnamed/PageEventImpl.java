package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.FLDNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the docking listeners in registration order and calls each of them; a listener may
 * unregister itself while being called.
 */
public class PageEventImpl implements PageEvent {
    private final List<FlexNodeListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerListener(FlexNodeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(FlexNodeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void dispatchDockingStart(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode node, @NonNull FlexNodeContext nodeContext) {
        for (FlexNodeListener listener : listeners) {
            listener.onDockingStart(context, data, node, nodeContext);
        }
    }

    @Override
    public void dispatchDockingChanged(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode node, @NonNull FlexNodeContext nodeContext, int distance) {
        for (FlexNodeListener listener : listeners) {
            listener.onDockingChanged(context, data, node, nodeContext, distance);
        }
    }

    @Override
    public void dispatchDockingEnd(@NonNull FlexibleLayoutContext context, @NonNull FLDNodeData data,
        @NonNull LayoutNode node, @NonNull FlexNodeContext nodeContext) {
        for (FlexNodeListener listener : listeners) {
            listener.onDockingEnd(context, data, node, nodeContext);
        }
    }
}
