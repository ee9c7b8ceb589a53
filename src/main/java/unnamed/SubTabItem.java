/*
 * Tab item of type "subtabitem" whose container wraps a new Material TabLayout built on the layout
 * context's Android context; each createContainer call makes a fresh TabLayout.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.page.tabitem.AbstractTabItem;
import com.huawei.page.tabitem.TabItemContainer;

public class SubTabItem extends AbstractTabItem {
    public static final String SUBTAB_TYPE = "subtabitem";

    @Override
    protected TabItemContainer createContainer(FlexibleLayoutContext context) {
        return new SubTabContainer(new TabLayout(context.getContext()));
    }

    @Override
    public String getType() {
        return SubTabItem.SUBTAB_TYPE;
    }
}
