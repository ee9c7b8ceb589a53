/*
 * Adapts a LayoutNode into a TreeNode so generic tree-walking code can move through card data by
 * type, an "id" attribute, children and parent. wrap keeps one wrapper per node by storing it in
 * the node's tag under TAG, and lets XPathCardData nodes hand back their own wrapper. Children and
 * parent are looked up again through CardDataHelper on every call rather than cached.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * {@link TreeNode} wrapper around a {@link LayoutNode}.
 */
public class CardDataXPathNode implements TreeNode<LayoutNode> {
    private static final String TAG = "CardDataXPathNode";

    @NonNull
    private final LayoutNode data;

    protected CardDataXPathNode(@NonNull LayoutNode data) {
        this.data = data;
        // Storing itself as the tag is what lets wrap find this instance later, so wrapping the
        // same node again returns the same wrapper.
        data.setTag(TAG, this);
    }

    /**
     * Create or retrieve a {@link CardDataXPathNode} instance for a {@link LayoutNode}.
     *
     * @param data {@link LayoutNode}
     *
     * @return {@link CardDataXPathNode}
     */
    @NonNull
    public static CardDataXPathNode wrap(@NonNull LayoutNode data) {
        // Checked first: a node wrapped before gets back the wrapper its constructor registered.
        Object o = data.getTag(TAG);
        if (o instanceof CardDataXPathNode) {
            return (CardDataXPathNode) o;
        }

        if (data instanceof XPathCardData) {
            return ((XPathCardData) data).getXPathNode();
        }

        return new CardDataXPathNode(data);
    }

    @NonNull
    @Override
    public LayoutNode get() {
        return this.data;
    }

    @Nullable
    @Override
    public Object getAttribute(@NonNull String name) {
        // Only "id" is exposed; any other attribute name yields null.
        if ("id".equals(name)) {
            return data.getId();
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public String getType() {
        return data.getType();
    }

    @NonNull
    @Override
    public List<TreeNode<LayoutNode>> getChildren() {
        // A new list is built on each call, and wrap reuses any wrapper already attached to a
        // child.
        List<TreeNode<LayoutNode>> list = new ArrayList<>();
        Iterator<LayoutNode> iterator = CardDataHelper.childIterator(this.data, true);
        while (iterator.hasNext()) {
            list.add(wrap(iterator.next()));
        }

        return list;
    }

    @Nullable
    @Override
    public TreeNode<LayoutNode> getParent() {
        LayoutNode parent = CardDataHelper.findParent(this.data, true);
        // With no parent found, the result is WeakNodeWrapper.wrap(this) rather than null.
        return parent != null ? wrap(parent) : WeakNodeWrapper.wrap(this);
    }
}
