/*
 * A flexible-layout view factory for the "flznode" type. It builds a FrameLayout container sized
 * by the factory's default width and height. After the base class creates each child view, it
 * converts that child's layout params into BoxLayout params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.card.layout.BoxLayout;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

public class FlexibleNodeView extends FLViewFactory<FLNodeData> {
    public static final String TYPE_NAME = "flznode";

    @Override
    protected ViewGroup buildView(FlexibleLayoutContext context, FLNodeData data) {
        FrameLayout frameLayout = new FrameLayout(context.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                getDefaultWidth(context.getFLayout()),
                getDefaultHeight(context.getFLayout())));
        return frameLayout;
    }


    @Override
    protected int getDefaultWidth(FLayout parent) {
        // Width always wraps content, while height keeps the base factory's default.
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getType() {
        // Returns the type of the layout element.
        return TYPE_NAME;
    }

    @Override
    protected View createView(FlexibleLayoutContext context, FlexCard<LayoutNode> owner, LayoutNode element, ViewGroup container) {
        // A null child from the base class is returned as is, with its params left untouched.
        View childView = super.createView(context, owner, element, container);
        // Convert the child's layout params to BoxLayout's
        if (childView != null) {
            childView.setLayoutParams(BoxLayout.LayoutParams.from(childView.getLayoutParams()));
        }
        return childView;
    }
}
