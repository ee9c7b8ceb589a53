/*
 * Reacts to docking events of a layout node by driving two pieces of UI passed in at construction:
 * a view and a container whose background it recolours. Docking start clears the background and,
 * when the view is a TextView, writes the current column name into it. Each docking change makes
 * the view visible and paints the waterfall background colour. Docking end clears the background
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.detailpage.ColumnPageActivity;
import com.huawei.detailpage.R;
import com.huawei.flexiblelayout.data.FLDNodeData;

/**
 * Shows a docking view and a page background while the node docks, and clears them when docking
 * starts or ends.
 */
public class ColumnDockingListener implements FlexNodeListener {
    public static final String TAG = "FLDNodeColumnListener";
    private View view;
    private RelativeLayout container;

    public ColumnDockingListener(View view, RelativeLayout container) {
        this.view = view;
        this.container = container;
    }

    @Override
    public void onDockingChanged(@NeverNull com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, @NeverNull FLDNodeData preNodeData, @NeverNull com.huawei.flexiblelayout.data.LayoutNode layoutNode, @NeverNull FlexNodeContext flexNodeContext, int i) {
        LogHub.logger.d(TAG, "onDockingChanged distance: " + i + " type: " + layoutNode.getType());
        view.setVisibility(View.VISIBLE);
        // This runs on every change callback, so the colour is looked up from resources each time,
        // and the distance argument is only logged.
        container.setBackgroundColor(flexibleLayoutContext.getContext().getResources().getColor(R.color.water_fall_background_color));
    }

    @Override
    public void onDockingEnd(@NeverNull com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, @NeverNull FLDNodeData preNodeData, @NeverNull com.huawei.flexiblelayout.data.LayoutNode layoutNode, @NeverNull FlexNodeContext flexNodeContext) {
        container.setBackgroundColor(flexibleLayoutContext.getContext().getResources().getColor(R.color.transparent));
        // The view is hidden and docking turned off only inside a ColumnPageActivity; in any other
        // activity the view stays as the last change left it.
        if (flexibleLayoutContext.getActivity() instanceof ColumnPageActivity) {
            view.setVisibility(View.GONE);
            flexNodeContext.setDockingEnabled(false);
        }
    }

    @Override
    public void onDockingStart(@NeverNull com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, @NeverNull FLDNodeData preNodeData, @NeverNull com.huawei.flexiblelayout.data.LayoutNode layoutNode, @NeverNull FlexNodeContext flexNodeContext) {
        LogHub.logger.d(TAG, "onDockingStart:" + layoutNode.getType());
        container.setBackgroundColor(flexibleLayoutContext.getContext().getResources().getColor(R.color.transparent));
        if (view instanceof TextView) {
            ((TextView) view).setText(ColumnPageManager.getInstance(flexibleLayoutContext.getActivity()).getColumnName());
        }
    }
}
