/*
 * Maps each tree node to its topmost ancestor by following getParent until it is null. The
 * LinkedHashSet keeps first-seen order and merges nodes that share a root, so three nodes from two
 * trees yield two roots. INSTANCE is a shared singleton.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;

public class RootNodeCollector implements ExprChainEvaluator.ChainStep {

    /**
     * 将每个节点映射为其根节点
     */
    public static final RootNodeCollector INSTANCE = new RootNodeCollector();

    @Override
    @NonNull
    public <T> LinkedHashSet<TreeNode<T>> transform(
            @NonNull LinkedHashSet<TreeNode<T>> target) {
        LinkedHashSet<TreeNode<T>> results = new LinkedHashSet<>();
        for (TreeNode<T> tTreeNode : target) {
            TreeNode<T> node = tTreeNode;
            TreeNode<T> root = null;

            while (node != null) {
                root = node;
                node = node.getParent();
            }
            results.add(root);
        }

        return results;
    }
}
