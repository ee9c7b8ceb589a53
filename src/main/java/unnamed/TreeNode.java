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
}
