package unnamed;

/**
 * Keeps the binder that node data is bound with.
 */
public class DefaultDataHolder implements LoadMoreBinderHolder {
    private NodeDataBinder binder;

    @Override
    public NodeDataBinder getData() {
        return binder;
    }

    @Override
    public void setData(NodeDataBinder nodeData) {
        this.binder = nodeData;
    }
}
