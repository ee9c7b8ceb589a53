// Stand-in for androidx Toolbar: a small working replacement (the platform Toolbar; its menu is shown as a row
// of item views in an ActionMenuView child).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public class Toolbar extends android.widget.Toolbar {
    private ActionMenuView mMenuView;
    private MenuBuilder mMenu;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Menu getMenu() {
        if (mMenu == null) {
            mMenu = new MenuBuilder(getContext());
            mMenu.setOnItemsChangedListener(this::updateMenuView);
        }
        return mMenu;
    }

    private void updateMenuView() {
        if (mMenuView == null) {
            mMenuView = new ActionMenuView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            addView(mMenuView, lp);
        }
        mMenuView.removeAllViews();
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            ActionMenuItemView view = new ActionMenuItemView(getContext());
            view.initialize((MenuItemImpl) item, 0);
            view.setOnClickListener(v -> mMenu.performItemAction(item, 0));
            mMenuView.addView(view);
        }
    }
}
