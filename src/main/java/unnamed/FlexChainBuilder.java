package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Construct the data processing chain. It is used for inserting data processing nodes and the chain linking and packaging of processing nodes.
 *
 */
public class FlexChainBuilder {
    /**
     * This order is the chain order, with lower indexes nearer the head; insertNode ignores types
     * not listed.
     */
    private static final Class<?>[] SUPPORTED_NODE_TYPES = {
            HeadNodeType.class,
            SecondNodeType.class,
            EventDirectiveHandler.class,
            ConditionalVisibility.class,
            StyleDirective.class,
            IdDirective.class,
            ExpressionDataSource.class,
            ServiceDataSource.class,
            TrailingNodeType.class
    };

    private final com.huawei.flexiblelayout.data.NodeTree.Node source;
    private final List<DataProvider> nodes;
    private DataProvider resolved;

    public FlexChainBuilder(com.huawei.flexiblelayout.data.NodeTree.Node source) {
        this.source = source;
        this.nodes = new LinkedList<>();
    }

    static int indexOfType(Class<? extends DataProvider> nodeType) {
        for (int i = 0; i < SUPPORTED_NODE_TYPES.length; i++) {
            // Only an exact class matches, so a subclass of a listed type gets -1.
            if (nodeType == SUPPORTED_NODE_TYPES[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each node gets the previous one as its next: [A, B, C] links C to B to A and returns C. An
     * empty list throws.
     */
    static DataProvider linkChain(List<DataProvider> dataNodes) {
        int size = dataNodes.size();
        for (int i = 1; i < size; i++) {
            dataNodes.get(i).d(dataNodes.get(i - 1));
        }
        return dataNodes.get(size - 1);
    }

    /**
     * Package the data processing nodes added in the buffer into a chain and return the end node.
     *
     * @return Data processing chain tail nodes
     */
    DataProvider buildChain() {
        // Makes sure a head node sits at index 0, adding DefaultHeadNode when it is missing.
        if (nodes.size() == 0 || !(nodes.get(0) instanceof HeadNodeType)) {
            nodes.add(0, new DefaultHeadNode());
        }
        // This runs after the head check, so index 1 is right after the head; group sources need a
        // SecondNodeType there or get a NodeDataResolver.
        if (source instanceof com.huawei.flexiblelayout.data.h.GroupSource
                && (nodes.size() == 1 || !(nodes.get(1) instanceof SecondNodeType))) {
            nodes.add(1, new NodeDataResolver());
        }
        return linkChain(nodes);
    }

    /**
     * Insert a new data processing node and replace the original node with the same type.
     *
     * @param node New data processing nodes
     */
    public synchronized void insertNode(DataProvider node) {
        int targetIdx = indexOfType(node.getClass());
        if (targetIdx == -1) {
            return;
        }
        // Scanning from the tail puts the node after the last one with a lower rank: ranks [0, 4,
        // 6] plus 5 gives [0, 4, 5, 6].
        for (int i = nodes.size() - 1; i >= 0; i--) {
            int idx = indexOfType(nodes.get(i).getClass());
            if (idx < targetIdx) {
                // Insert the stored data processing nodes at the first location where the former node is smaller than it.
                nodes.add(i + 1, node);
                return;
            }
            if (idx == targetIdx) {
                // Replace the original node of the same type.
                DataProvider newNode = node.b(nodes.get(i));
                nodes.set(i, newNode);
                return;
            }
        }
        // Reached when the list is empty or every existing node ranks higher.
        nodes.add(0, node);
    }

    /**
     *  Obtain data processing node results.
     *
     * @param config Process attribute information.
     * @return Result
     */
    public synchronized com.huawei.flexiblelayout.data.LayoutNode resolve(com.huawei.flexiblelayout.data.NodeDataConfig config) {
        // The chain is built only once; nodes inserted after the first resolve go into the cleared
        // list and never reach it.
        if (resolved == null) {
            resolved = buildChain();
            nodes.clear();
        }
        return resolved.c(source, config);
    }
}
