package unnamed;

import com.huawei.flexiblelayout.data.FLNodeData;

/**
 * Acts only on GroupSource sources. It returns null when no previous node is linked.
 */
public class NodeDataResolver extends com.huawei.flexiblelayout.data.DataDirective implements DataProvider {

    private DataProvider next;

    @Override
    public void onResult(Object extra) {

    }

    @Override
    public com.huawei.flexiblelayout.data.LayoutNode c(com.huawei.flexiblelayout.data.NodeTree.Node source,
            com.huawei.flexiblelayout.data.NodeDataConfig config) {
        if (next == null || !(source instanceof com.huawei.flexiblelayout.data.h.GroupSource)) {
            return null;
        }
        // The previous node resolves first, and bindData then works on its result; any result that
        // isn't FLNodeData becomes null.
        com.huawei.flexiblelayout.data.LayoutNode layoutNode = next.c(source, config);
        if (!(layoutNode instanceof FLNodeData)) {
            return null;
        }
        bindData((com.huawei.flexiblelayout.data.h.GroupSource) source, (FLNodeData) layoutNode, config);
        return layoutNode;
    }

    @Override
    public void d(DataProvider next) {
        this.next = next;
    }
}
