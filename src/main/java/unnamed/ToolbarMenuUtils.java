package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * toolbar menu item view 获取工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ToolbarMenuUtils {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private ToolbarMenuUtils() {
    }

    /**
     * 根据id查找到ToolBar中的menu item
     *
     * @param toolbar 操作的Toolbar
     * @param itemId menu item id
     * @return the menu item view，否则为null
     */
    @Nullable
    public static ActionMenuItemView findMenuItemById(@NonNull Toolbar toolbar, @IdRes int itemId) {
        // Returns the first ActionMenuItemView whose item id matches. Other children, such as
        // overflow buttons, are skipped.
        final ActionMenuView actionMenuView = findActionMenuView(toolbar);
        if (actionMenuView != null) {
            for (int i = 0; i < actionMenuView.getChildCount(); ++i) {
                final View child = actionMenuView.getChildAt(i);
                if (child instanceof ActionMenuItemView) {
                    final ActionMenuItemView menuItemView = (ActionMenuItemView) child;
                    if (menuItemView.getItemData().getItemId() == itemId) {
                        return menuItemView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 在Toolbar中查找menu view
     *
     * @param toolbar 操作的toolbar
     * @return menu view 否则为null
     */
    @Nullable
    public static ActionMenuView findActionMenuView(@NonNull Toolbar toolbar) {
        // Only the first ActionMenuView child is returned. Any later ones are never reached.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                return (ActionMenuView) child;
            }
        }
        return null;
    }

    /**
     * @param toolbar 操作的toolbar
     * @return 第一个子视图为ImageButton时返回它，否则为null
     */
    @Nullable
    public static ImageButton findNavigationButton(@NonNull Toolbar toolbar) {
        // Only child 0 is inspected. A navigation button at any other position is not found and
        // yields null.
        if (toolbar.getChildCount() > 0) {
            final View child = toolbar.getChildAt(0);
            if (child instanceof ImageButton) {
                return (ImageButton) child;
            }
        }
        return null;
    }

    /**
     * @param toolbar 操作的toolbar
     * @return the action view，否则为null
     */
    @Nullable
    public static View findLeadingActionView(@NonNull Toolbar toolbar) {
        final ViewGroup actionMenuView = findActionMenuView(toolbar);
        // only when the menu view has more than one child, its first child is returned
        if (actionMenuView != null && actionMenuView.getChildCount() > 1) {
            return actionMenuView.getChildAt(0);
        }
        return null;
    }
}
