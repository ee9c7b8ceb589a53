/*
 * Builds the RecyclerView that hosts a flexible-layout flow list, and supplies that list's data
 * provider. A list whose orientation is "horizontal" gets an HwRecyclerView with a linear layout.
 * Every other list gets an AdaptColumnRecyclerView with grid spacing, whose id, recycle flag and
 * flow list are set from the hosting activity and the list's ctype value. createDataProvider only
 * wraps the data source, and onLayoutAttached does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.detailpage.ColumnPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.view.support.AdaptColumnRecyclerView;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.adapter.FLLinearLayoutManager;
import com.huawei.page.flowlist.FlowList;
import com.huawei.page.flowlist.FlowListData;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class DetailFlowListService implements FlowListService {
    private static final String TAG = "MyFLFlowListService";
    private static final String DETAIL_VIEW_FLAG = "detail_view";
    private static final String SUB_DETAIL_VIEW_FLAG = "sub_detail_view";
    private static final String DETAIL_CONTENT_TYPE = "detail";
    private static final String SUB_DETAIL_CONTENT_TYPE = "subDetailContent";

    @Override
    public RecyclerView createFlowListView(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, FlowList flowList) {
        RecyclerView recyclerView;
        // Orientation is compared exactly, so any other value, or none, takes the column path
        // below.
        if ("horizontal".equals(flowList.getData().getOrientation())) {
            recyclerView = new HwRecyclerView(layoutContext.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new FLLinearLayoutManager(recyclerView.getContext()));
            // Child views cannot take focus, so focus stays on the list itself.
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // When a scroll ends, the column page manager for the current activity opens the
            // column page. Each created view gets its own listener.
            recyclerView.addOnScrollListener(new RecyclerScrollListener()
            {

                @Override
                public void onScrollEnded()
                {
                    ColumnPageManager.getInstance(layoutContext.getActivity()).openColumnPage(layoutContext.getActivity());

                }
            });
            return recyclerView;
        }
        AdaptColumnRecyclerView adaptColumnRecyclerView = new AdaptColumnRecyclerView(layoutContext.getContext());
        // Both side edges use the same side-edge dimension and the gap between items uses the
        // middle-edge one, each converted to whole pixels.
        int leftDecoration = layoutContext.getContext().getResources().getDimensionPixelOffset(R.dimen.water_fall_side_edge);
        int rightDecoration = layoutContext.getContext().getResources().getDimensionPixelOffset(R.dimen.water_fall_side_edge);
        int itemDecoration = layoutContext.getContext().getResources().getDimensionPixelOffset(R.dimen.water_fall_middle_edge);
        adaptColumnRecyclerView.addItemDecoration(new GridSpacingDecoration(adaptColumnRecyclerView, leftDecoration, rightDecoration, itemDecoration));
        adaptColumnRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String contentType = flowList.getData().getData().optString("ctype");
        // Inside a ColumnPageActivity the view gets the detail id and the flow list first, so even
        // a menu list there carries them. The ctype branches below may replace the id.
        if (layoutContext.getActivity() instanceof ColumnPageActivity){
            adaptColumnRecyclerView.setId(R.id.detail_recycler_view);
            adaptColumnRecyclerView.setFolwList(flowList);
        }
        // ctype picks the role. "subDetailContent" and "detail" each set a matching recycle flag,
        // id and flow list, while any other value, a missing one included, leaves a menu list with
        // no flag.
        if (TextUtils.equals(SUB_DETAIL_CONTENT_TYPE, contentType)){
            Logger.info(TAG,"create sub detail content flowlist");
            adaptColumnRecyclerView.setRecycleFlag(SUB_DETAIL_VIEW_FLAG);
            adaptColumnRecyclerView.setId(R.id.sub_detail_recycler_view);
            adaptColumnRecyclerView.setFolwList(flowList);
        }else if (TextUtils.equals(DETAIL_CONTENT_TYPE, contentType)){
            Logger.info(TAG,"create detail page flowlist");
            adaptColumnRecyclerView.setRecycleFlag(DETAIL_VIEW_FLAG);
            adaptColumnRecyclerView.setId(R.id.detail_recycler_view);
            adaptColumnRecyclerView.setFolwList(flowList);
        }else{
            // for menu node
            Logger.info(TAG,"create menu flowlist");
        }
        return adaptColumnRecyclerView;
    }

    @Override
    public FlowListDataProvider createDataProvider(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext,
            FLayout layout, FlowListData flowListData) {
        // Creates a new provider over the list data's source on every call; the context and layout
        // are not used.
        return new FlowListDataProvider(flowListData.getDataSource());
    }

    @Override
    public void onLayoutAttached(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, FLayout layout,
            RecyclerView recyclerView) {

    }
}
