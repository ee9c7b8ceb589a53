package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.data.FLNodeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter that shows the items of a data source: one item view per item of each group, made
 * by the group's layout strategy. Items of the same node type with the same child types in groups
 * of the same strategy share a view type, so their views are reused for each other.
 */
public class FlowListDataProvider extends RecyclerView.Adapter<ItemViewHolder> {
    private static final String WATERFALL_TAG = "WaterfallFlowCard";

    private final DataSource dataSource;
    private final List<String> viewTypes = new ArrayList<>();
    private final List<LayoutStore> viewTypeStores = new ArrayList<>();
    private FLayout layout;

    public FlowListDataProvider(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * The layout the cards are made for; by default the one showing the data source.
     */
    public void setFLayout(FLayout layout) {
        this.layout = layout;
    }

    private FlexibleLayoutContext contextFor(Context context) {
        FLayout owner = layout != null ? layout : (dataSource != null ? dataSource.getLayout() : null);
        if (owner == null) {
            owner = new FLayout(FlexLayoutRegistry.getInstance(context));
            owner.setDataSource(dataSource);
        }
        return new FlexibleLayoutContext(owner, context);
    }

    /**
     * The item shown at the adapter position, or null outside the data.
     */
    public FLNodeData getItemData(int position) {
        if (dataSource == null || position < 0 || position >= dataSource.getSize()) {
            return null;
        }
        return dataSource.getItem(position);
    }

    @Override
    public int getItemCount() {
        return dataSource != null ? dataSource.getSize() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        DataGroup group = dataSource != null ? dataSource.getDataGroupByPosition(position) : null;
        if (group == null) {
            return 0;
        }
        FLNodeData item = group.getCursor().current();
        String key = item != null ? item.getReuseIdentifier() : "";
        for (int i = 0; item != null && i < item.getSize(); i++) {
            key += "|" + item.getChild(i).getType();
        }
        LayoutStore store = group.getGroupLayoutStrategy();
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewTypes.get(i).equals(key) && viewTypeStores.get(i) == store) {
                return i;
            }
        }
        viewTypes.add(key);
        viewTypeStores.add(store);
        return viewTypes.size() - 1;
    }

    /**
     * The item views are made for the first item of the view type; binding makes them fit later
     * items.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutStore store = viewType < viewTypeStores.size() ? viewTypeStores.get(viewType)
                : EmptyLayoutStore.getInstance();
        LayoutState state = store.createLayoutState();
        View view = null;
        DataGroup.Cursor cursor = firstCursorOf(viewType);
        if (cursor != null) {
            view = state.createView(contextFor(context), cursor, parent);
        }
        // the item's own view (a card's, or its node's) is the item that the list lays out
        View itemView = view != null ? view : new FrameLayout(context);
        ViewGroup.LayoutParams own = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams params = own instanceof ViewGroup.MarginLayoutParams
                ? new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) own)
                : new StaggeredGridLayoutManager.LayoutParams(own != null ? own : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // in a waterfall grid only the waterfall cards (their layouts tagged so) stand in a column,
        // and the item view carries their tag; any other card takes the full row
        boolean waterfall = view != null && view.findViewWithTag(WATERFALL_TAG) != null;
        params.setFullSpan(!waterfall);
        if (waterfall) {
            itemView.setTag(WATERFALL_TAG);
        }
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        itemView.setLayoutParams(params);
        return new ItemViewHolder(itemView, state);
    }

    private DataGroup.Cursor firstCursorOf(int viewType) {
        if (dataSource == null) {
            return null;
        }
        for (int position = 0; position < dataSource.getSize(); position++) {
            if (getItemViewType(position) == viewType) {
                DataGroup group = dataSource.getDataGroupByPosition(position);
                return group != null ? group.getCursor() : null;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        DataGroup group = dataSource != null ? dataSource.getDataGroupByPosition(position) : null;
        if (group == null) {
            return;
        }
        holder.getLayoutState().bind(contextFor(holder.itemView.getContext()), group.getCursor());
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        holder.getLayoutState().unbind(contextFor(holder.itemView.getContext()));
    }
}
