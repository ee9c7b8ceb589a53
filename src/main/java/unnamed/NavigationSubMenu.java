/*
 * A submenu for a NavigationMenu that passes each item-change notice up to its parent menu as well
 * as handling it itself.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.internal.NavigationMenu;

/**
 * Sub menu of a {@link NavigationMenu}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NavigationSubMenu extends androidx.appcompat.view.menu.SubMenuBuilder {

    public NavigationSubMenu(Context context, NavigationMenu menu, androidx.appcompat.view.menu.MenuItemImpl item) {
        super(context, menu, item);
    }

    @Override
    public void onItemsChanged(boolean newState) {
        // The parent is told after this submenu, with the same newState, so both menus refresh.
        super.onItemsChanged(newState);
        ((MenuBuilder) getParentMenu()).onItemsChanged(newState);
    }
}
