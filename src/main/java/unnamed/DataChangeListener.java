package unnamed;

/**
 * 请求数据变化处理接口
 */
public interface DataChangeListener {
    /**
     * 请求数据变化处理
     *
     * @param request 索引模型
     */
    void requestDataChanged(IndexedItem request);
}
