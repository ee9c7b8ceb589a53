/*
 * Declares one callback that, given a node data config, a view host node and the root FLNodeData,
 * returns a non-null list of layout nodes.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.data.FLNodeData;

import java.util.List;

public interface FLNodeDataSupplier {

    @NonNull
    List<? extends com.huawei.flexiblelayout.data.LayoutNode> supply(com.huawei.flexiblelayout.data.NodeDataConfig config,
            com.huawei.flexiblelayout.data.NodeTree.Node viewHost, FLNodeData root);
}
