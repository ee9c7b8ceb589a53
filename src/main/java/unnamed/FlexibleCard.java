package unnamed;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * A {@link BaseCard} whose listeners are set in {@link #onBindListeners} and whose data may be
 * shown through {@link #bindData(FlexibleLayoutContext, LayoutNode, LayoutNode)}, which gets the
 * bound node itself rather than its group.
 *
 * @param <T> the card's data class
 */
public abstract class FlexibleCard<T extends LayoutNode> extends BaseCard<T> {
    @Override
    protected void bindEvents(FlexibleLayoutContext context) {
        onBindListeners(context);
    }

    /**
     * Sets the listeners of the card's view, once after it is made.
     *
     * @param context the layout context
     */
    protected void onBindListeners(FlexibleLayoutContext context) {
    }

    /**
     * Hands the bound data to {@link #bindData(FlexibleLayoutContext, LayoutNode, LayoutNode)}
     * with the data as its node.
     */
    @Override
    protected void bindData(FlexibleLayoutContext context, DataGroup group, T data) {
        bindData(context, (LayoutNode) data, data);
    }

    /**
     * Shows the data in the card's view.
     *
     * @param context the layout context
     * @param node the node being bound
     * @param data the node's data
     */
    protected void bindData(FlexibleLayoutContext context, LayoutNode node, T data) {
    }
}
