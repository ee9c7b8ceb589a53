package unnamed;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.page.tabitem.AbstractTabItem;
import com.huawei.page.tabitem.TabItemContainer;
import com.huawei.page.tabitem.TabItemData;

/**
 * A tab strip shown as a bottom navigation bar.
 */
public class BottomTabComponent extends AbstractTabItem<TabItemData> {
    public static final String BOTTOM_TAB_TYPE = "bottomtabitem";

    @Override
    protected TabItemContainer createContainer(FlexibleLayoutContext context) {
        return new BottomTabItemView(new BottomNavigationView(context.getContext()));
    }

    @Override
    public String getType() {
        return BOTTOM_TAB_TYPE;
    }
}
