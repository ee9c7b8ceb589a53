package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.FLNodeData;

/**
 * The "flhnode" node. Lays its children out side by side, left to right.
 */
public class FlhNode extends FLViewFactory<FLNodeData> {
    public static final String TYPE_NAME = "flhnode";

    @Override
    protected ViewGroup buildView(FlexibleLayoutContext context, FLNodeData data) {
        LinearLayout layout = new LinearLayout(context.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(getDefaultWidth(context.getFLayout()),
                getDefaultHeight(context.getFLayout())));
        return layout;
    }

    @Override
    public String getType() {
        return TYPE_NAME;
    }
}
