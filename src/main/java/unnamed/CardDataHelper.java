/*
 * Walks a layout node tree, optionally staying inside one data group. findParent gives a node's
 * parent, and childIterator gives a node's children. Each can return everything, or only nodes
 * whose DataSource.findDataGroup result is the identical object found for the starting node.
 * Children are read through FLNodeData's getSize and getChild.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.DataGroup;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CardDataHelper {
    private static final String TAG = "CardDataHelper";

    @NonNull
    public static Iterator<LayoutNode> childIterator(@NonNull LayoutNode parent,
                                                     boolean all) {
        // Any LayoutNode that is not an FLNodeData is treated as having no children and gets an
        // empty iterator.
        if (parent instanceof FLNodeData) {
            return new ChildIterator((FLNodeData) parent, all);
        }
        return Collections.emptyIterator();
    }

    /**
     * Compares by reference, so two nodes match only when findDataGroup returns the same object
     * for both; two null results also match.
     */
    private static boolean sameGroup(@NonNull LayoutNode node1, @NonNull LayoutNode node2) {
        return com.huawei.flexiblelayout.data.DataSource.findDataGroup(node1) == com.huawei.flexiblelayout.data.DataSource.findDataGroup(node2);
    }

    @Nullable
    public static LayoutNode findParent(@NonNull LayoutNode child, boolean all) {
        LayoutNode parent = child.getParent();
        if (all) {
            return parent;
        }
        // When all is false, a parent in a different group is reported as null, just as a root
        // node would be.
        if (parent != null && sameGroup(child, parent)) {
            return parent;
        }
        return null;
    }

    /**
     * Visits child indexes from 0 upward. In non-flat mode it stops at the first child whose group
     * differs from the parent's, so later children in the parent's group after that point are
     * never reached.
     */
    private static class ChildIterator implements Iterator<LayoutNode> {

        private int position = 0;
        /**
         * Starts at -1 so the first hasNext call for any position always computes an answer
         * instead of reading a stale cache.
         */
        private int cachedPosition = -1;
        private boolean cachedHasNext = false;

        @NonNull
        private final FLNodeData node;

        private final boolean flat;
        /**
         * Read once in the constructor, so later changes to the node's child count do not affect
         * the bounds.
         */
        private final int size;
        private final DataGroup group;


        ChildIterator(@NonNull FLNodeData node, boolean flat) {
            this.node = node;
            this.flat = flat;
            this.size = node.getSize();
            this.group = com.huawei.flexiblelayout.data.DataSource.findDataGroup(node);
        }

        @Override
        public LayoutNode next() {
            // Going through hasNext means the group check for a position runs at most once, and
            // position advances only after that check passes.
            if (hasNext()) {
                return node.getChild(position++);
            }
            throw new NoSuchElementException("CardDataHelper illegal call of next");
        }

        @Override
        public boolean hasNext() {
            // Repeated hasNext calls with no next in between return the cached answer without
            // calling findDataGroup again.
            if (cachedPosition == position) {
                return cachedHasNext;
            }
            cachedPosition = position;
            if (position >= size) {
                cachedHasNext = false;
                return false;
            }
            if (flat) {
                cachedHasNext = true;
                return true;
            }
            cachedHasNext = group == com.huawei.flexiblelayout.data.DataSource.findDataGroup(node.getChild(position));
            return cachedHasNext;
        }
    }
}
