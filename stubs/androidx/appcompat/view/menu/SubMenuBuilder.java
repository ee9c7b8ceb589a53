// Stand-in for androidx SubMenuBuilder: a small working replacement (a menu under one item of its parent menu).
package androidx.appcompat.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuBuilder extends MenuBuilder implements SubMenu {
    private final MenuBuilder mParentMenu;
    private final MenuItemImpl mItem;
    private CharSequence mHeaderTitle;
    private Drawable mHeaderIcon;
    private View mHeaderView;

    public SubMenuBuilder(Context context, MenuBuilder parentMenu, MenuItemImpl item) {
        super(context);
        mParentMenu = parentMenu;
        mItem = item;
    }

    public MenuBuilder getParentMenu() {
        return mParentMenu;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        mHeaderTitle = getContext().getResources().getString(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        mHeaderTitle = title;
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        mHeaderIcon = getContext().getDrawable(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        mHeaderIcon = icon;
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        mHeaderView = view;
        return this;
    }

    public CharSequence getHeaderTitle() {
        return mHeaderTitle;
    }

    @Override
    public void clearHeader() {
        mHeaderTitle = null;
        mHeaderIcon = null;
        mHeaderView = null;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        mItem.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        mItem.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return mItem;
    }
}
