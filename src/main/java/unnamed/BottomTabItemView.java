/*
 * Adapts a BottomNavigationView to the TabItemContainer contract. Each added tab becomes a menu
 * item whose id is its position, with its label taken from TabButtonData and its icon set later by
 * an asynchronous image load. A NavigationListener forwards the view's select and reselect events
 * to a TabItemListener. selectedPosition records the last selection made through selectItem, and
 * clearTabs empties the menu and resets it to 0. Text appearance styles come only from the first
 * tab button added.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.page.tabitem.TabItemContainer;
import com.huawei.page.tabitem.tabbutton.TabButtonData;

public class BottomTabItemView implements TabItemContainer {
    private static final String TAG = "BottomTabItemView";
    private final Context context;
    private final BottomNavigationView navigationView;
    /**
     * Id of the last item chosen through selectItem. It is 0 after construction and after
     * clearTabs.
     */
    private int selectedPosition;
    /**
     * Set by the first TabButtonData seen, so styles on later buttons are ignored. clearTabs
     * doesn't reset it.
     */
    private boolean textAppearanceApplied;

    private static class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
        private TabItemListener callback;
        /**
         * -1 means nothing has been selected yet, so the first selection reports no unselect.
         */
        private int lastSelectedItemId = -1;

        public NavigationListener(@NonNull TabItemListener callback) {
            this.callback = callback;
        }

        @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            StringBuilder sb = new StringBuilder();
            sb.append("onNavigationItemSelected, ");
            sb.append(item.getItemId());
            HiLog.info(TAG, sb.toString());
            // The new tab is reported as selected before the previous one is reported as
            // unselected. For example, going from item 2 to item 5 calls onTabSelected(5) and then
            // onTabUnselected(2).
            this.callback.onTabSelected(item.getItemId());
            int i = this.lastSelectedItemId;
            if (i != -1) {
                this.callback.onTabUnselected(i);
            }
            this.lastSelectedItemId = item.getItemId();
            // Returning true lets the navigation view show the item as selected.
            return true;
        }

        @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemReselectedListener
        public void onNavigationItemReselected(@NonNull MenuItem item) {
            StringBuilder sb = new StringBuilder();
            sb.append("onNavigationItemReselected, ");
            sb.append(item.getItemId());
            HiLog.info(TAG, sb.toString());
            this.callback.onTabReselected(item.getItemId());
        }
    }

    public BottomTabItemView(@NonNull BottomNavigationView navigationView) {
        this.context = navigationView.getContext();
        this.navigationView = navigationView;
        // A null tint list keeps the loaded icons in their own colours instead of tinting them.
        this.navigationView.setItemIconTintList(null);
        this.navigationView.setLabelVisibilityMode(1);
    }

    private void setTabIcon(int position, Drawable drawable) {
        // position is looked up as a menu item id. This works because addTabButton adds each item
        // with its position as its id.
        this.navigationView.getMenu().findItem(position).setIcon(drawable);
    }

    private void applyTextAppearance(TabButtonData tabButtonData) {
        if (!this.textAppearanceApplied) {
            this.textAppearanceApplied = true;
            String str = "style";
            String normalStyle = tabButtonData.getNormalStyle();
            // Style names are resolved to style resource ids in the app's own package. An empty
            // name leaves that text appearance unchanged.
            if (!TextUtils.isEmpty(normalStyle)) {
                this.navigationView.setItemTextAppearanceInactive(this.context.getResources().getIdentifier(normalStyle, str, this.context.getPackageName()));
            }
            String selectedStyle = tabButtonData.getSelectedStyle();
            if (!TextUtils.isEmpty(selectedStyle)) {
                this.navigationView.setItemTextAppearanceActive(this.context.getResources().getIdentifier(selectedStyle, str, this.context.getPackageName()));
            }
        }
    }

    @Override // com.huawei.page.tabitem.TabItemContainer
    public void setListener(@NonNull TabItemListener listener) {
        NavigationListener navigationListener = new NavigationListener(listener);
        // One listener instance handles both events, so they share lastSelectedItemId.
        this.navigationView.setOnNavigationItemSelectedListener(navigationListener);
        this.navigationView.setOnNavigationItemReselectedListener(navigationListener);
    }

    @Override // com.huawei.page.tabitem.TabItemContainer
    public void onItemSelected(int position) {
        // Only position 0 triggers a call, which re-applies the stored selectedPosition to the
        // view. Any other position does nothing.
        if (position == 0) {
            this.navigationView.setSelectedItemId(this.selectedPosition);
        }
    }

    @Override // com.huawei.page.tabitem.TabItemContainer
    public void onItemScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // com.huawei.page.tabitem.TabItemContainer
    public void selectItem(int position) {
        StringBuilder sb;
        int i = this.selectedPosition;
        // A positive stored value equal to position is treated as a repeat and is only logged.
        // With 3 stored, selectItem(3) warns and selectItem(4) selects. A stored 0 never counts as
        // a repeat, so selectItem(0) selects again.
        if (i <= 0 || position != i) {
            this.selectedPosition = position;
            this.navigationView.setSelectedItemId(position);
            return;
        }
        sb = new StringBuilder();
        sb.append("setCurrentPosition position: ");
        sb.append(position);
        HiLog.warn(TAG, sb.toString());
    }

    @Override // com.huawei.page.tabitem.TabItemContainer
    public void addTabButton(@NonNull FlexCard<LayoutNode> section, final int position) {
        if (section.getData() instanceof TabButtonData) {
            TabButtonData tabButtonData = (TabButtonData) section.getData();
            applyTextAppearance(tabButtonData);
            // The item id is the position, which setTabIcon and selectItem rely on.
            this.navigationView.getMenu().add(0, position, 0, tabButtonData.getName());
            ImageRequestOptions helper = new ImageRequestOptions();
            helper.setSource(tabButtonData.getIcon());
            // The icon arrives asynchronously. The lambda captures position, so it targets the
            // item added here by id even after other items have been added.
            FlexLayoutRegistry.getInstance(this.context).getService(DrawableResource.class).getImageLoader().load(this.context, helper).addOnSuccessListener(drawable -> setTabIcon(position, drawable));
        }
    }

    @Override // com.huawei.page.tabitem.TabItemContainer
    public void clearTabs() {
        this.navigationView.getMenu().clear();
        // After the reset to 0, the next selectItem for any position goes through, including a
        // position that was selected before.
        this.selectedPosition = 0;
    }

    @Override // com.huawei.page.tabitem.TabItemContainer
    @NonNull
    public ViewGroup getView() {
        return this.navigationView;
    }
}
