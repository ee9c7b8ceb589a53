// Stand-in for androidx MenuBuilder: a small working replacement (a Menu that keeps its items ordered by
// their order value, finds them by id, runs their actions through its callback and tells a listener when its
// items change).
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.List;

public class MenuBuilder implements Menu {
    private final Context mContext;
    private final ArrayList<MenuItemImpl> mItems = new ArrayList<>();
    private Callback mCallback;
    private Runnable mItemsChangedListener;
    private boolean mQwertyMode;

    public MenuBuilder(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Called after items are added, removed or changed. */
    public void setOnItemsChangedListener(Runnable listener) {
        mItemsChangedListener = listener;
    }

    public void onItemsChanged(boolean structureChanged) {
        if (mItemsChangedListener != null) {
            mItemsChangedListener.run();
        }
    }

    MenuItemImpl addInternal(int group, int id, int categoryOrder, CharSequence title) {
        MenuItemImpl item = new MenuItemImpl(this, group, id, categoryOrder, title);
        int index = mItems.size();
        while (index > 0 && mItems.get(index - 1).getOrder() > categoryOrder) {
            index--;
        }
        mItems.add(index, item);
        onItemsChanged(true);
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return addInternal(NONE, NONE, NONE, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return addInternal(NONE, NONE, NONE, mContext.getResources().getString(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addInternal(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addInternal(groupId, itemId, order, mContext.getResources().getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return addSubMenu(NONE, NONE, NONE, title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return addSubMenu(NONE, NONE, NONE, mContext.getResources().getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl item = addInternal(groupId, itemId, order, title);
        SubMenuBuilder subMenu = new SubMenuBuilder(mContext, this, item);
        item.setSubMenu(subMenu);
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return addSubMenu(groupId, itemId, order, mContext.getResources().getString(titleRes));
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivityOptions(caller, specifics, intent, 0);
        int count = infos != null ? infos.size() : 0;
        if ((flags & FLAG_APPEND_TO_GROUP) == 0) {
            removeGroup(groupId);
        }
        for (int i = 0; i < count; i++) {
            ResolveInfo ri = infos.get(i);
            Intent itemIntent = new Intent(ri.specificIndex < 0 ? intent : specifics[ri.specificIndex]);
            itemIntent.setComponent(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
            MenuItem item = add(groupId, itemId, order, ri.loadLabel(pm)).setIcon(ri.loadIcon(pm)).setIntent(itemIntent);
            if (outSpecificItems != null && ri.specificIndex >= 0) {
                outSpecificItems[ri.specificIndex] = item;
            }
        }
        return count;
    }

    @Override
    public void removeItem(int id) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemId() == id) {
                mItems.remove(i);
                onItemsChanged(true);
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        if (mItems.removeIf(item -> item.getGroupId() == groupId)) {
            onItemsChanged(true);
        }
    }

    @Override
    public void clear() {
        mItems.clear();
        onItemsChanged(true);
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (MenuItemImpl item : mItems) {
            if (item.getGroupId() == group) {
                item.setExclusiveCheckable(exclusive);
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (MenuItemImpl item : mItems) {
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (MenuItemImpl item : mItems) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public boolean hasVisibleItems() {
        for (MenuItemImpl item : mItems) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MenuItem findItem(int id) {
        for (MenuItemImpl item : mItems) {
            if (item.getItemId() == id) {
                return item;
            }
            if (item.hasSubMenu()) {
                MenuItem found = item.getSubMenu().findItem(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return mItems.get(index);
    }

    @Override
    public void close() {
    }

    private MenuItemImpl findItemWithShortcut(int keyCode, KeyEvent event) {
        for (MenuItemImpl item : mItems) {
            char shortcut = mQwertyMode ? item.getAlphabeticShortcut() : item.getNumericShortcut();
            if (shortcut != 0 && item.isEnabled() && (shortcut == event.getNumber()
                    || Character.toLowerCase(shortcut) == Character.toLowerCase((char) event.getUnicodeChar()))) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        MenuItemImpl item = findItemWithShortcut(keyCode, event);
        return item != null && performItemAction(item, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return findItemWithShortcut(keyCode, event) != null;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        MenuItem item = findItem(id);
        return item != null && performItemAction(item, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        mQwertyMode = isQwerty;
    }

    /** Runs an item: its own click listener, else the menu's callback, else its intent. */
    public boolean performItemAction(MenuItem item, int flags) {
        if (!(item instanceof MenuItemImpl) || !item.isEnabled()) {
            return false;
        }
        MenuItemImpl impl = (MenuItemImpl) item;
        if (impl.invokeClickListener()) {
            return true;
        }
        if (mCallback != null && mCallback.onMenuItemSelected(this, item)) {
            return true;
        }
        if (item.getIntent() != null) {
            mContext.startActivity(item.getIntent());
            return true;
        }
        return false;
    }

    /** Told when an item is chosen or the menu's mode changes. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
