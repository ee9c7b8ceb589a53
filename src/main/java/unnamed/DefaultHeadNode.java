package unnamed;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.NodeDataBuilder;
import com.huawei.flexiblelayout.data.NodeDataConfig;
import com.huawei.flexiblelayout.data.NodeTree;

/**
 * The head a chain gets when none was inserted: it makes a node of the source's type holding the
 * config's data. A group source gives node data that can hold children.
 */
public class DefaultHeadNode implements HeadNodeType {
    @Override
    public LayoutNode c(NodeTree.Node source, NodeDataConfig config) {
        if (source == null) {
            return null;
        }
        NodeDataBuilder builder = NodeDataBuilder.create()
                .setType(source.getType())
                .setData(config != null ? config.getData() : null);
        return source instanceof NodeTree.GroupNode ? builder.build() : builder.buildNode();
    }

    @Override
    public void d(DataProvider next) {
        // The head has nothing before it.
    }
}
