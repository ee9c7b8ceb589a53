package unnamed;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.NodeDataConfig;
import com.huawei.flexiblelayout.data.NodeTree;

/**
 * Supplies the data of the nodes built from a node data config; the config keeps the provider it
 * was built with so the nodes can be rebuilt from the same source.
 *
 * <p>Providers are linked into a chain (see {@link FlexChainBuilder}): each one is given the
 * provider before it and usually asks that one for the node, then works on the result.
 */
public interface DataProvider {
    /**
     * The node built for the source from the config, or null when this provider builds none.
     */
    LayoutNode c(NodeTree.Node source, NodeDataConfig config);

    /**
     * Links the provider that comes before this one in the chain.
     */
    void d(DataProvider next);

    /**
     * The provider that takes the place of {@code old}, a provider of the same type, in a chain;
     * this one unless it says otherwise.
     */
    default DataProvider b(DataProvider old) {
        return this;
    }
}
