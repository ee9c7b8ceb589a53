package unnamed;

import com.huawei.flexiblelayout.data.FLDNodeData;

/**
 * The "fldnode" node: a docking node, which stacks its children vertically and marks itself
 * selected while shown.
 */
public class FldNode extends FLViewFactory<FLDNodeData> {
    public static final String TYPE_NAME = "fldnode";

    @Override
    protected void setData(com.huawei.flexiblelayout.FlexibleLayoutContext context,
            com.huawei.flexiblelayout.data.DataGroup group, FLDNodeData data) {
        data.setSelected(true);
        super.setData(context, group, data);
        // a node with a top docking distance docks as it is shown, its children bound
        if (data.getTopDockingDistance() != null) {
            FlexLayoutRegistry.getInstance(context.getContext()).getService(PageEvent.class)
                    .dispatchDockingStart(context, data, data, new FlexNodeContext(getRootView()));
        }
    }

    @Override
    protected void unbind(com.huawei.flexiblelayout.FlexibleLayoutContext context) {
        FLDNodeData data = getData();
        if (data != null) {
            data.setSelected(false);
        }
        super.unbind(context);
    }

    @Override
    public String getType() {
        return TYPE_NAME;
    }
}
