package unnamed;

/**
 * Holds the binder of a layout's load-more node.
 */
public class DataHolder2Impl implements LoadMoreBinderHolder {
    private NodeDataBinder data;

    @Override
    public NodeDataBinder getData() {
        return data;
    }

    @Override
    public void setData(NodeDataBinder nodeData) {
        this.data = nodeData;
    }
}
