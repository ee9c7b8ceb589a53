/*
 * Builds the views for a box node without a container of its own, since buildView returns null.
 * Each child layout node becomes a nested node when it is itself node data, or a card otherwise,
 * chosen by its type string. Each one is registered with addChild and then has its view built into
 * the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.data.FLNodeData;

public class BoxNodeBuilder extends FLViewFactory<FLNodeData> {
    public static final String BOX_TYPE = "box";

    @Override
    protected View buildChildView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, FLNodeData data, ViewGroup parent) {
        View hostView = null;
        for (int i = 0; i < data.getSize(); i++) {
            com.huawei.flexiblelayout.data.LayoutNode layoutNode = data.getChild(i);
            FlexCard card;
            if (layoutNode instanceof FLNodeData) {
                card = createNode(layoutNode.getType());
            } else {
                card = createCard(layoutNode.getType());
            }
            // Children whose type yields no node or card are skipped without being added.
            if (card == null) {
                continue;
            }
            addChild(card);
            View childView = buildChild(flContext, card, layoutNode, parent);
            if (childView != null) {
                hostView = childView;
            }
        }
        // This is the view of the last child that produced one, or null for an empty node or when
        // no child produced a view.
        return hostView;
    }

    @Override
    protected ViewGroup buildView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, FLNodeData nodeData) {
        return null;
    }

    @Override
    public String getType() {
        return BOX_TYPE;
    }
}
