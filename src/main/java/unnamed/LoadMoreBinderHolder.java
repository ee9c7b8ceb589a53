package unnamed;

/**
 * 数据持有者接口
 * 用于定义获取和设置节点数据的方法
 */
public interface LoadMoreBinderHolder {

    /**
     * 获取节点数据
     *
     * @return 返回节点数据对象
     */
    NodeDataBinder getData();

    /**
     * 设置节点数据
     *
     * @param nodeData 要设置的节点数据对象
     */
    void setData(NodeDataBinder nodeData);
}
