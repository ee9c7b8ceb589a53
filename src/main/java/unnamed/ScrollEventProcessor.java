/*
 * Binds and unbinds a QRecyclerView scroll callback: applyEvent installs a listener that passes
 * each scroll event's map, with the configured action, to ActionsHelper.doAction.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.quickcard.action.ActionsHelper;
import com.huawei.quickcard.framework.processor.EventProcessor;
import com.huawei.quickcard.views.list.QRecyclerView;

import java.util.Map;

/**
 * EventProcessor that forwards the scroll events of a QRecyclerView to the
 * configured action.
 */
public class ScrollEventProcessor implements EventProcessor<QRecyclerView> {
    private static void dispatchAction(QRecyclerView view, String action, Map arguments) {
        ActionsHelper.doAction(view, action, arguments);
    }

    @Override
    public void cleanEvent(@NonNull QRecyclerView view, String eventName) {
        // The event name is ignored, so any clean request removes the scroll callback.
        view.setOnScrollEvent(null);
    }

    @Override
    public void applyEvent(@NonNull QRecyclerView view, String eventName, String eventAction) {
        view.setOnScrollEvent(map -> dispatchAction(view, eventAction, map));
    }
}
