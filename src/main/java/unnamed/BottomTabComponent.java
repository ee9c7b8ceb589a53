package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.page.tabitem.AbstractTabItem;
import com.huawei.page.tabitem.TabItemContainer;
import com.huawei.page.tabitem.TabItemData;

/**
 * A tab strip shown as a bottom navigation bar: each tab button becomes an item of the bar, so
 * the buttons' own views are made but not placed in it.
 */
public class BottomTabComponent extends AbstractTabItem<TabItemData> {
    public static final String BOTTOM_TAB_TYPE = "bottomtabitem";

    @Override
    protected TabItemContainer createContainer(FlexibleLayoutContext context) {
        return new BottomTabItemView(new BottomNavigationView(context.getContext()));
    }

    @Override
    protected View addChildView(FlexibleLayoutContext context, FlexCard card, LayoutNode data, ViewGroup container) {
        return super.addChildView(context, card, data, null);
    }

    @Override
    public String getType() {
        return BOTTOM_TAB_TYPE;
    }
}
