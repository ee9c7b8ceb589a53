package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Paths over the card tree: '/' leads every node to the top of its tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ExprChainEvaluatorTest {
    @Test
    public void rootStepLeadsNodesOfOneTreeToTheirSharedRoot() throws Exception {
        Node root = new Node("root", null);
        Node column = new Node("column", root);
        Node card = new Node("card", column);

        Collection<TreeNode<String>> found = new ExprChainEvaluator("/.").evaluate(card);

        assertEquals(Collections.singletonList(root), new ArrayList<>(found));
    }

    private static final class Node implements TreeNode<String> {
        private final String value;

        private final Node parent;

        private final List<TreeNode<String>> children = new ArrayList<>();

        Node(String value, Node parent) {
            this.value = value;
            this.parent = parent;
            if (parent != null) {
                parent.children.add(this);
            }
        }

        @Override
        public String get() {
            return value;
        }

        @Override
        public List<TreeNode<String>> getChildren() {
            return children;
        }

        @Override
        public TreeNode<String> getParent() {
            return parent;
        }
    }
}
