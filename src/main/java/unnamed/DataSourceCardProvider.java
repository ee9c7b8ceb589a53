package unnamed;

import com.huawei.flexiblelayout.data.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages of a data source shown through the engine's list adapter: one page per item.
 */
public class DataSourceCardProvider extends FlowListDataProvider implements CardProvider {
    private final Map<DataChangeCallback, androidx.recyclerview.widget.RecyclerView.AdapterDataObserver> callbacks =
            new HashMap<>();

    public DataSourceCardProvider(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    public DataSource getData() {
        return getDataSource();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public void registerDataCallback(DataChangeCallback callback) {
        if (callback == null || callbacks.containsKey(callback)) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer =
                new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        callback.onChanged();
                    }
                };
        callbacks.put(callback, observer);
        registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterDataCallback(DataChangeCallback callback) {
        androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer = callbacks.remove(callback);
        if (observer != null) {
            unregisterAdapterDataObserver(observer);
        }
    }
}
