package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.FLNodeData;

/**
 * The view of one item of a data group: the item's node, built from the item's node type (a
 * plain node when the type is not a node type), with its child cards.
 */
public class DefaultLayoutState implements LayoutState {
    private FLViewFactory<FLNodeData> node;
    private ViewGroup parent;
    private View view;

    @Override
    public View createView(FlexibleLayoutContext context, DataGroup.Cursor cursor, ViewGroup parent) {
        this.parent = parent;
        FLNodeData item = cursor.current();
        if (item == null) {
            return null;
        }
        node = newNode(item.getType());
        node.setList(parent);
        view = node.build(context, item, parent);
        return view;
    }

    @SuppressWarnings("unchecked")
    private static FLViewFactory<FLNodeData> newNode(String type) {
        FlexCard<?> created = NodeRegistry.create(type);
        return created instanceof FLViewFactory ? (FLViewFactory<FLNodeData>) created : new FLViewFactory<>();
    }

    /**
     * Binds the cursor's current item. When the item's children differ from the ones the view was
     * built for, the node is built again in place of the old view.
     */
    @Override
    public void bind(FlexibleLayoutContext context, DataGroup.Cursor cursor) {
        FLNodeData item = cursor.current();
        if (item == null || node == null) {
            return;
        }
        if (!node.fits(item)) {
            ViewGroup holder = view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            int index = holder != null ? holder.indexOfChild(view) : -1;
            if (holder != null) {
                holder.removeView(view);
            }
            node.unbind(context);
            node = newNode(item.getType());
            node.setList(parent);
            view = node.build(context, item, holder != null ? holder : parent);
            if (holder != null && view != null && view.getParent() == null) {
                holder.addView(view, index);
            }
        }
        node.bind(context, cursor.getDataGroup(), item);
    }

    @Override
    public void unbind(FlexibleLayoutContext context) {
        if (node != null) {
            node.unbind(context);
        }
    }

    public View getView() {
        return view;
    }
}
