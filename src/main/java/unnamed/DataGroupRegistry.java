package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

public class DataGroupRegistry {

    private static final DataGroupRegistry INSTANCE = new DataGroupRegistry();

    /**
     * Weak keys, so a store disappears once its key is otherwise unreachable. WeakHashMap is
     * unsynchronized.
     */
    private final Map<com.huawei.flexiblelayout.data.DataGroup, GroupStore> groupStores = new WeakHashMap<>();

    public static DataGroupRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when no group is found or no store is registered for it.
     */
    public StyleRule getDataFor(@NonNull com.huawei.flexiblelayout.data.LayoutNode layoutNode) {
        com.huawei.flexiblelayout.data.DataGroup dataGroup = com.huawei.flexiblelayout.data.DataSource.findDataGroup(layoutNode);
        if (dataGroup != null) {
            GroupStore groupStore = getStore(dataGroup);
            return groupStore != null ? groupStore.getStyleRule() : null;
        }
        return null;
    }

    public GroupStore getStore(@NonNull com.huawei.flexiblelayout.data.DataGroup dataGroup) {
        return groupStores.get(dataGroup);
    }

    /**
     * Passing null removes the entry instead of storing null.
     */
    public void putStore(@NonNull com.huawei.flexiblelayout.data.DataGroup dataGroup, @Nullable GroupStore groupStore) {
        if (groupStore != null) {
            groupStores.put(dataGroup, groupStore);
        } else {
            groupStores.remove(dataGroup);
        }
    }
}
