package unnamed;

/**
 * Interface that wraps an item data with its position/index.
 */
public interface IndexedItem {
    /**
     * The item's position
     */
    int getPosition();

    /**
     * The item's index
     */
    int getIndex();

    /**
     * The underlying data object
     */
    com.huawei.flexiblelayout.data.DataGroup getItemData();
}
