package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.page.flowlist.FlowList;
import com.huawei.page.flowlist.FlowListData;

/**
 * Lets an app shape the flow lists of a layout: their RecyclerView, their adapter and the
 * settings of the view once the list has set it up. Registered by token under the list's layout.
 */
public interface FlowListService {
    /**
     * The list's RecyclerView; null lets the list make a plain one.
     */
    RecyclerView createFlowListView(FlexibleLayoutContext layoutContext, FlowList flowList);

    /**
     * The adapter of the list's items; null lets the list use the engine's adapter.
     */
    FlowListDataProvider createDataProvider(FlexibleLayoutContext layoutContext, FLayout layout,
            FlowListData flowListData);

    /**
     * Called last when the list has set up its view, so the settings made here win.
     */
    void onLayoutAttached(FlexibleLayoutContext layoutContext, FLayout layout, RecyclerView recyclerView);
}
