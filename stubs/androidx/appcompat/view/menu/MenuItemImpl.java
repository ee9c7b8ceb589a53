// Stand-in for androidx MenuItemImpl: a small working replacement (one item of a MenuBuilder: its ids, title,
// icon, state, shortcuts, intent and listeners; a change tells its menu).
package androidx.appcompat.view.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class MenuItemImpl implements MenuItem {
    private final MenuBuilder mMenu;
    private final int mGroup;
    private final int mId;
    private final int mOrder;
    private CharSequence mTitle;
    private CharSequence mTitleCondensed;
    private Drawable mIcon;
    private int mIconResId;
    private Intent mIntent;
    private char mShortcutNumericChar;
    private char mShortcutAlphabeticChar;
    private boolean mCheckable;
    private boolean mExclusive;
    private boolean mChecked;
    private boolean mVisible = true;
    private boolean mEnabled = true;
    private SubMenuBuilder mSubMenu;
    private OnMenuItemClickListener mClickListener;
    private OnActionExpandListener mOnActionExpandListener;
    private View mActionView;
    private ActionProvider mActionProvider;
    private boolean mExpanded;
    private int mShowAsAction;

    MenuItemImpl(MenuBuilder menu, int group, int id, int order, CharSequence title) {
        mMenu = menu;
        mGroup = group;
        mId = id;
        mOrder = order;
        mTitle = title;
    }

    private MenuItem changed() {
        mMenu.onItemsChanged(false);
        return this;
    }

    boolean invokeClickListener() {
        return mClickListener != null && mClickListener.onMenuItemClick(this);
    }

    void setSubMenu(SubMenuBuilder subMenu) {
        mSubMenu = subMenu;
    }

    void setExclusiveCheckable(boolean exclusive) {
        mExclusive = exclusive;
    }

    public boolean isExclusiveCheckable() {
        return mExclusive;
    }

    @Override
    public int getItemId() {
        return mId;
    }

    @Override
    public int getGroupId() {
        return mGroup;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        return changed();
    }

    @Override
    public MenuItem setTitle(int title) {
        return setTitle(mMenu.getContext().getResources().getString(title));
    }

    @Override
    public CharSequence getTitle() {
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        mTitleCondensed = title;
        return changed();
    }

    @Override
    public CharSequence getTitleCondensed() {
        return mTitleCondensed != null ? mTitleCondensed : mTitle;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        mIconResId = 0;
        return changed();
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        mIconResId = iconRes;
        mIcon = null;
        return changed();
    }

    @Override
    public Drawable getIcon() {
        if (mIcon == null && mIconResId != 0) {
            mIcon = mMenu.getContext().getDrawable(mIconResId);
        }
        return mIcon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        mShortcutNumericChar = numericChar;
        mShortcutAlphabeticChar = Character.toLowerCase(alphaChar);
        return changed();
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        mShortcutNumericChar = numericChar;
        return changed();
    }

    @Override
    public char getNumericShortcut() {
        return mShortcutNumericChar;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        mShortcutAlphabeticChar = Character.toLowerCase(alphaChar);
        return changed();
    }

    @Override
    public char getAlphabeticShortcut() {
        return mShortcutAlphabeticChar;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return changed();
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        if (checked && mExclusive) {
            for (int i = 0; i < mMenu.size(); i++) {
                MenuItem other = mMenu.getItem(i);
                if (other != this && other.getGroupId() == mGroup && other instanceof MenuItemImpl
                        && ((MenuItemImpl) other).mExclusive) {
                    ((MenuItemImpl) other).mChecked = false;
                }
            }
        }
        mChecked = checked;
        return changed();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        mVisible = visible;
        return changed();
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        mEnabled = enabled;
        return changed();
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public boolean hasSubMenu() {
        return mSubMenu != null;
    }

    @Override
    public SubMenu getSubMenu() {
        return mSubMenu;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        mClickListener = menuItemClickListener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        mShowAsAction = actionEnum;
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        mActionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        mActionView = android.view.LayoutInflater.from(mMenu.getContext()).inflate(resId, null);
        return this;
    }

    @Override
    public View getActionView() {
        return mActionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        mActionProvider = actionProvider;
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return mActionProvider;
    }

    @Override
    public boolean expandActionView() {
        if (mActionView == null || mExpanded) {
            return false;
        }
        if (mOnActionExpandListener != null && !mOnActionExpandListener.onMenuItemActionExpand(this)) {
            return false;
        }
        mExpanded = true;
        return true;
    }

    @Override
    public boolean collapseActionView() {
        if (!mExpanded) {
            return false;
        }
        if (mOnActionExpandListener != null && !mOnActionExpandListener.onMenuItemActionCollapse(this)) {
            return false;
        }
        mExpanded = false;
        return true;
    }

    @Override
    public boolean isActionViewExpanded() {
        return mExpanded;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        mOnActionExpandListener = listener;
        return this;
    }

    @Override
    public String toString() {
        return mTitle != null ? mTitle.toString() : null;
    }
}
