/*
 * Forwards each card action to every registered CardActionHandler and reports whether any of them
 * handled it; handlers are added and removed through the same object.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * Dispatch action to other {@link CardActionHandler}.
 */
public class ListenerDispatcher implements CardActionCallback {
    /**
     * A HashSet registers a handler only once however often it is added, and gives no fixed call
     * order.
     */
    private Set<CardActionHandler> listeners = new HashSet<>();

    /**
     * Nested calls are not recommended.
     */
    @Override
    public final boolean dispatch(
        FlexibleLayoutContext context, FlexCard<? extends LayoutNode> card, CardAction action) {
        boolean ret = false;
        for (CardActionHandler handler : listeners) {
            // The |= operator does not short-circuit, so every handler still runs after one
            // returns true.
            ret |= handler.handle(context, card, action);
        }
        return ret;
    }

    @Override
    public void addHandler(CardActionHandler handler) {
        listeners.add(handler);
    }

    @Override
    public void removeHandler(CardActionHandler handler) {
        listeners.remove(handler);
    }
}
