package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node: a container view holding the views of its child cards and nodes, one for each child of
 * its node data. This plain node ("flnode") stacks its children vertically; subclasses make other
 * containers ({@link #buildView}) or build their children themselves ({@link #buildChildView}).
 *
 * @param <T> the node's data class
 */
public class FLViewFactory<T extends FLNodeData> extends FlexCard<T> {
    public static final String TYPE_NAME = "flnode";

    private static final String TAG = "FLViewFactory";

    private final List<FlexCard<?>> children = new ArrayList<>();
    private final List<String> childTypes = new ArrayList<>();
    private FlexibleLayoutContext context;
    private ViewGroup container;
    private T data;
    private ViewGroup list;

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getType() {
        return TYPE_NAME;
    }

    /**
     * The object that controls this node's view; the node itself unless a subclass has another.
     */
    public Object getController() {
        return this;
    }

    public FLayout getFLayout() {
        return context != null ? context.getFLayout() : null;
    }

    public List<FlexCard<?>> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /**
     * Forgets the loaded state of the node; nothing to forget for a plain node.
     */
    public void clear() {
    }

    @Override
    protected View build(FlexibleLayoutContext context, T data, ViewGroup parent) {
        this.context = context;
        this.data = data;
        // a plain node that is a list's item for one card makes no container: the card's view is the item
        boolean cardItem = list != null && TYPE_NAME.equals(getType()) && data.getSize() == 1
                && !(data.getChild(0) instanceof FLNodeData);
        container = cardItem ? null : buildView(context, data);
        setRootView(container);
        View childView = buildChildView(context, data, container != null ? container : (cardItem ? null : parent));
        return container != null ? container : childView;
    }

    /**
     * Makes the container of the children; null puts them in the parent's container.
     */
    protected ViewGroup buildView(FlexibleLayoutContext context, T data) {
        LinearLayout layout = new LinearLayout(context.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(getDefaultWidth(context.getFLayout()),
                getDefaultHeight(context.getFLayout())));
        return layout;
    }

    /**
     * Makes the views of the children into the parent and returns the last one made.
     */
    protected View buildChildView(FlexibleLayoutContext context, T data, ViewGroup parent) {
        View last = null;
        for (int i = 0; i < data.getSize(); i++) {
            LayoutNode child = data.getChild(i);
            FlexCard card = child instanceof FLNodeData ? createNode(child.getType()) : createCard(child.getType());
            if (card == null) {
                HiLog.warn(TAG, "unknown type: " + child.getType());
                continue;
            }
            addChild(card);
            View view = buildChild(context, card, child, parent);
            if (view != null) {
                last = view;
            }
        }
        return last;
    }

    /**
     * Makes the view of one child and adds it to the parent.
     */
    protected View buildChild(FlexibleLayoutContext context, FlexCard card, LayoutNode data, ViewGroup parent) {
        return addChildView(context, card, data, parent);
    }

    /**
     * Makes the view of one child, adds it to the container and records the child's type for
     * binding.
     */
    @SuppressWarnings("unchecked")
    protected View addChildView(FlexibleLayoutContext context, FlexCard card, LayoutNode data, ViewGroup container) {
        childTypes.add(data.getType());
        ViewGroup parent = list != null && !(card instanceof FLViewFactory) ? list : container;
        View view = createView(context, (FlexCard<LayoutNode>) card, data, parent);
        if (view != null && container != null && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    /**
     * Makes this node an item of a list: its child cards make their views against the list, as
     * cards that stand in a list do (they take the list's layout params), while their views stand
     * in this node's container; a plain node of one card has none, and the card's view is the item.
     */
    void setList(ViewGroup list) {
        this.list = list;
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * The child card at the position, or null outside the children.
     */
    @SuppressWarnings("unchecked")
    public FlexCard<LayoutNode> getChildAt(int position) {
        return position >= 0 && position < children.size() ? (FlexCard<LayoutNode>) children.get(position) : null;
    }

    /**
     * Makes the view of a child card.
     */
    protected View createView(FlexibleLayoutContext context, FlexCard<LayoutNode> owner, LayoutNode element,
            ViewGroup container) {
        return owner.build(context, element, container);
    }

    protected FlexCard createNode(String type) {
        FlexCard<?> node = NodeRegistry.create(type);
        return node instanceof FLViewFactory ? node : null;
    }

    protected FlexCard createCard(String type) {
        return NodeRegistry.create(type);
    }

    protected void addChild(FlexCard card) {
        children.add(card);
        card.setParent(this);
    }

    protected int getDefaultWidth(FLayout layout) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getDefaultHeight(FLayout layout) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Whether the node was built for data with the same children types, so it can be bound to
     * the data without building again.
     */
    boolean fits(FLNodeData other) {
        if (other == null || other.getSize() != childTypes.size()) {
            return false;
        }
        for (int i = 0; i < childTypes.size(); i++) {
            if (!childTypes.get(i).equals(other.getChild(i).getType())) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bind(FlexibleLayoutContext context, DataGroup group, T data) {
        this.context = context;
        this.data = data;
        setData(context, group, data);
        applyStyle(getRootView(), data);
        setReady(true);
    }

    /**
     * Binds each child card to its child data, in order, with the child's style.
     */
    @SuppressWarnings("unchecked")
    private void bindChildren(FlexibleLayoutContext context, DataGroup group, T data) {
        int childIndex = 0;
        for (int i = 0; i < data.getSize() && childIndex < children.size(); i++) {
            LayoutNode child = data.getChild(i);
            if (!child.getType().equals(childTypes.get(childIndex))) {
                continue;
            }
            FlexCard<LayoutNode> card = (FlexCard<LayoutNode>) children.get(childIndex++);
            card.bind(context, group, child);
            applyStyle(card.getRootView(), child);
        }
    }

    private static void applyStyle(View view, LayoutNode node) {
        StyleSheet rule = node.getCssRule();
        if (view != null && rule != null) {
            rule.apply(view);
        }
        if (view != null) {
            view.setVisibility(node.getComputedVisible());
        }
    }

    /**
     * Takes the data: binds the children. Nodes that take more call this first, so their
     * children are bound when they go on; nodes without child cards need not call it.
     */
    protected void setData(FlexibleLayoutContext context, DataGroup group, T data) {
        bindChildren(context, group, data);
    }

    @Override
    protected void unbind(FlexibleLayoutContext context) {
        for (FlexCard<?> child : children) {
            child.unbind(context);
        }
        super.unbind(context);
    }

    @Override
    public boolean visit(ViewFilter filter) {
        if (!filter.acceptsPage(this)) {
            return false;
        }
        for (FlexCard<?> child : children) {
            if (!child.visit(filter)) {
                return false;
            }
        }
        return true;
    }
}
