/*
 * Ties a data group to a fixed position and size, and adds one mutable value slot, exposing them
 * through the IndexedItem interface.
 */
package unnamed;

public class DataItem implements IndexedItem {
    private Object value;

    private final com.huawei.flexiblelayout.data.DataGroup dataSource;

    private final int position;

    private final int size;

    public DataItem(com.huawei.flexiblelayout.data.DataGroup dataSource, int position, int size) {
        this.dataSource = dataSource;
        this.position = position;
        this.size = size;
    }

    public DataItem(com.huawei.flexiblelayout.data.DataGroup dataSource, int position) {
        // Defaults size to 1, so getIndex reports 1 for items built with this constructor.
        this(dataSource, position, 1);
    }

    @Override
    public int getIndex() {
        // Returns the size given at construction, not the position; getPosition supplies the
        // position.
        return size;
    }

    @Override
    public com.huawei.flexiblelayout.data.DataGroup getItemData() {
        return dataSource;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
