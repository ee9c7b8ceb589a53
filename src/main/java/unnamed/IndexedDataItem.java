/*
 * Pairs a DataGroup with a position and a count, exposed through IndexedItem.
 */
package unnamed;

public class IndexedDataItem implements IndexedItem {
    private final com.huawei.flexiblelayout.data.DataGroup data;
    private final int position;
    private final int count;

    public IndexedDataItem(com.huawei.flexiblelayout.data.DataGroup data, int position, int count) {
        this.data = data;
        this.position = position;
        this.count = count;
    }

    public IndexedDataItem(com.huawei.flexiblelayout.data.DataGroup data, int position) {
        this(data, position, 1);
    }

    @Override
    public int getIndex() {
        return this.count;
    }

    @Override
    public com.huawei.flexiblelayout.data.DataGroup getItemData() {
        return this.data;
    }

    @Override
    public int getPosition() {
        return this.position;
    }
}
