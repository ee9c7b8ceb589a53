package unnamed;

import com.huawei.flexiblelayout.data.FLSNodeData;

/**
 * The "flsnode" node: its children are items of the data group it is in, each shown as an item of
 * its own; as an item itself it stacks whatever children it still holds vertically.
 */
public class FlsNode extends FLViewFactory<FLSNodeData> {
    public static final String TYPE_NAME = "flsnode";

    @Override
    public String getType() {
        return TYPE_NAME;
    }
}
