/*
 * Single-method contract that receives an FLayout, a JsonMap, an FLNodeData and a BindingInfo
 * together and returns nothing.
 */
package unnamed;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLNodeData;

public interface NodeDataBinder {
    void bind(FLayout fLayout, JsonMap jsonMap, FLNodeData fLNodeData, BindingInfo bindingInfo);
}
