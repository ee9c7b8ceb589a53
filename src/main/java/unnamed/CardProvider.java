package unnamed;

import com.huawei.flexiblelayout.data.DataSource;

/**
 * The pages of a tab pager, made from a data source: one page per item.
 */
public interface CardProvider {
    DataSource getData();

    int getCount();

    /**
     * Shows the data source's current items again.
     */
    void refreshData();

    void registerDataCallback(DataChangeCallback callback);

    void unregisterDataCallback(DataChangeCallback callback);
}
