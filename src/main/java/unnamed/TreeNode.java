package unnamed;

import java.util.List;

/**
 * A node of a tree that can be walked both ways: its value, its children and its parent.
 *
 * @param <T> the value type
 */
public interface TreeNode<T> {
    T get();

    List<TreeNode<T>> getChildren();

    /**
     * The parent, or null at the top of the tree.
     */
    TreeNode<T> getParent();

    /**
     * The node's type name, which path steps match against: by default the simple class name of
     * its value, or "null" for a node without one.
     */
    default String getType() {
        T value = get();
        return value == null ? "null" : value.getClass().getSimpleName();
    }

    /**
     * The value of a named attribute, which path predicates test; a node has none by default.
     */
    default Object getAttribute(String name) {
        return null;
    }
}
