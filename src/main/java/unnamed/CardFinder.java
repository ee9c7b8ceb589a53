/*
 * Looks up card data nodes whose id equals a target id, searching from a reference node along a
 * named axis. resolveAll picks a TreeWalker from the shared axis table, wraps the reference node's
 * library LayoutNode in a CardNode, and lets the walker hand each visited node to
 * collectIfMatches, which appends a converted node when the id matches. The walkers differ only in
 * which nodes they visit. CardNode supplies parent and child links through CardDataHelper and
 * caches itself on each card, so identity checks between visited nodes hold.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextUtils;

import com.huawei.flexiblelayout.TreeWalker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds card data nodes by id along a specified axis, the default axis is 'any'.
 */
public class CardFinder implements ResultWrapper {
    private static final String TAG = "IdFinder";

    /**
     * Maps axis names to walkers. It is filled once in the static block and only read afterwards,
     * so every CardFinder shares these stateless walkers. A name that is not in this table makes
     * resolveAll return an empty list.
     */
    private static final Map<String, TreeWalker> FINDERS = new HashMap<>();

    static {
        FINDERS.put("ancestor", new AncestorFinder(false));
        FINDERS.put("ancestor-or-self", new AncestorFinder(true));
        FINDERS.put("descendant", new DescendantFinder(false));
        FINDERS.put("descendant-or-self", new DescendantFinder(true));
        FINDERS.put("sibling", new SiblingFinder(false));
        FINDERS.put("sibling-or-self", new SiblingFinder(true));
        FINDERS.put("any", new RootFinder());
    }

    @NonNull
    private final String targetId;
    /**
     * A null or empty axis selects the whole-tree search, the same walk as "any".
     */
    @Nullable
    private final String axis;

    public CardFinder(@NonNull String targetId, @Nullable String axis) {
        this.targetId = targetId;
        this.axis = axis;
    }

    /**
     * Compares the wrapped card's id with targetId and, on a match, adds a node built by the
     * shared data factory from that card, so results keep the order in which the walker visited
     * nodes.
     */
    private void collectIfMatches(List list, CardNode node) {
        if (TextUtils.equals(node.get().getId(), targetId)) {
            list.add(DataFactoryHolder.getInstance().createNode(node.get()));
        }
    }

    /**
     * Returns the first result of resolveAll in visit order, or null when nothing matched; for the
     * "ancestor" axis this is the nearest matching ancestor.
     */
    @Override
    @Nullable
    public <T> LayoutNode<T> resolve(@NonNull LayoutNode<T> refNode) {
        List<LayoutNode<T>> list = resolveAll(refNode);
        return list.isEmpty() ? null : list.get(0);
    }

    @NonNull
    @Override
    public <T> List<LayoutNode<T>> resolveAll(@NonNull LayoutNode<T> refNode) {
        TreeWalker finder;
        // TextUtils.isEmpty is also true for null, so an unset axis falls back to a fresh
        // RootFinder instead of a table lookup.
        if (TextUtils.isEmpty(axis)) {
            finder = new RootFinder();
        } else {
            finder = FINDERS.get(axis);
        }
        if (finder == null) {
            HiLog.error(TAG, "unsupported param: " + axis);
            return Collections.emptyList();
        }
        List<LayoutNode<T>> list = new ArrayList<>();
        // Only reference nodes backed by the library's LayoutNode can be walked; any other data
        // yields this empty list and a warning.
        if (!(refNode.getData() instanceof com.huawei.flexiblelayout.data.LayoutNode)) {
            HiLog.warn(TAG, "only support find with type FLCardData");
            return list;
        }

        finder.walk(CardNode.wrap((com.huawei.flexiblelayout.data.LayoutNode) refNode.getData()),
                node -> collectIfMatches(list, (CardNode) node));
        return list;
    }

    /**
     * Climbs parent links to the topmost node and starts the base walk there, so the search is not
     * limited to nodes below the reference node.
     */
    private static class RootFinder extends TreeWalker {
        @Override
        public <E extends TreeNode<?>> void walk(@NonNull E root,
                @NonNull TreeWalker.Visitor<E> consumer) {
            E r = root;
            while (r.getParent() != null) {
                r = (E) r.getParent();
            }
            super.walk(r, consumer);
        }
    }

    private static class SiblingFinder extends TreeWalker {
        private final boolean includeSelf;

        SiblingFinder(boolean includeSelf) {
            this.includeSelf = includeSelf;
        }

        /**
         * Visits the node itself first when includeSelf is set, then every other child of its
         * parent in getChildren order. The identity test skips the starting node, which works
         * because wrap returns the cached CardNode. A node without a parent yields only itself, or
         * nothing.
         */
        @Override
        public <E extends TreeNode<?>> void walk(@NonNull E root,
                @NonNull TreeWalker.Visitor<E> consumer) {
            if (includeSelf) {
                consumer.accept(root);
            }
            TreeNode<?> parent = root.getParent();
            if (parent == null) {
                return;
            }
            for (TreeNode<?> child : parent.getChildren()) {
                if (child != root) {
                    consumer.accept((E) child);
                }
            }
        }
    }

    private static class DescendantFinder extends TreeWalker {
        private final boolean includeSelf;

        DescendantFinder(boolean includeSelf) {
            this.includeSelf = includeSelf;
        }

        @Override
        public <E extends TreeNode<?>> void walk(@NonNull E root,
                @NonNull TreeWalker.Visitor<E> consumer) {
            if (includeSelf) {
                super.walk(root, consumer);
            } else {
                // Wraps the visitor so it drops the starting node and passes on only what the base
                // walk reaches besides it.
                super.walk(root, (E child) -> {
                    if (child != root) {
                        consumer.accept(child);
                    }
                });
            }
        }
    }

    private static class AncestorFinder extends TreeWalker {
        private final boolean includeSelf;

        AncestorFinder(boolean includeSelf) {
            this.includeSelf = includeSelf;
        }

        /**
         * Visits parents from nearest to farthest. For a chain root→A→B starting at B, the order
         * is B (only if includeSelf), then A, then root.
         */
        @Override
        public <E extends TreeNode<?>> void walk(@NonNull E root,
                @NonNull TreeWalker.Visitor<E> consumer) {
            E r = root;
            if (includeSelf) {
                consumer.accept(r);
            }
            while (r.getParent() != null) {
                r = (E) r.getParent();
                consumer.accept(r);
            }
        }
    }

    private static class CardNode implements TreeNode<com.huawei.flexiblelayout.data.LayoutNode> {
        private static final String TAG_KEY = "CardDataTreeNode";

        @NonNull
        protected final com.huawei.flexiblelayout.data.LayoutNode card;

        /**
         * Storing this wrapper in the card's tag is what lets wrap hand back the same object
         * later.
         */
        protected CardNode(@NonNull com.huawei.flexiblelayout.data.LayoutNode card) {
            this.card = card;
            this.card.setTag(TAG_KEY, this);
        }

        /**
         * Wrap a {@link com.huawei.flexiblelayout.data.b} to a
         * {@link CardNode}. If a instance of this class is already used to wrap when
         * card data is provided, it will return the wrapper cached in the tag of card
         * data.
         *
         * @param card The card data.
         * @return A card node used in a data tree.
         */
        @NonNull
        public static CardNode wrap(@NonNull com.huawei.flexiblelayout.data.LayoutNode card) {
            Object tag = card.getTag(TAG_KEY);
            if (tag instanceof CardNode) {
                return (CardNode) tag;
            }
            return new CardNode(card);
        }

        @Override
        @NonNull
        public com.huawei.flexiblelayout.data.LayoutNode get() {
            return card;
        }

        /**
         * Builds a fresh list on each call, but each child goes through wrap, so repeated calls
         * return the same CardNode instances.
         */
        @NonNull
        @Override
        public List<TreeNode<com.huawei.flexiblelayout.data.LayoutNode>> getChildren() {
            List<TreeNode<com.huawei.flexiblelayout.data.LayoutNode>> list = new ArrayList<>();
            Iterator<com.huawei.flexiblelayout.data.LayoutNode> iterator = CardDataHelper.childIterator(card, true);
            while (iterator.hasNext()) {
                list.add(wrap(iterator.next()));
            }
            return list;
        }

        @Nullable
        @Override
        public TreeNode<com.huawei.flexiblelayout.data.LayoutNode> getParent() {
            com.huawei.flexiblelayout.data.LayoutNode parent = CardDataHelper.findParent(card, true);
            return parent != null ? wrap(parent) : null;
        }
    }
}
