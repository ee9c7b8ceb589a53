/*
 * Recycler adapter that refreshes the whole list on any watched attribute update, whatever the key
 * or value.
 */
package unnamed;

import com.huawei.quickcard.BaseRecyclerAdapter;
import com.huawei.quickcard.views.list.QRecyclerView;
import com.huawei.quickcard.watcher.IWatchAttrCallback;

public class WatchableListAdapter extends BaseRecyclerAdapter<QRecyclerView> implements IWatchAttrCallback {
    @Override
    public void onUpdate(String key, Object value) {
        notifyDataSetChanged();
    }
}
