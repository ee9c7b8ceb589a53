// Stand-in for material BottomNavigationView: a small working replacement (a row of its menu's items, each an
// icon over a label; tapping one selects it and tells the listeners, tapping the selected one reselects it).
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.internal.NavigationMenu;

public class BottomNavigationView extends FrameLayout {
    public static final int LABEL_VISIBILITY_AUTO = -1;
    public static final int LABEL_VISIBILITY_SELECTED = 0;
    public static final int LABEL_VISIBILITY_LABELED = 1;
    public static final int LABEL_VISIBILITY_UNLABELED = 2;

    private final NavigationMenu menu;
    private final LinearLayout itemRow;
    private OnNavigationItemSelectedListener selectedListener;
    private OnNavigationItemReselectedListener reselectedListener;
    private ColorStateList itemIconTint;
    private int labelVisibilityMode = LABEL_VISIBILITY_AUTO;
    private int textAppearanceActive;
    private int textAppearanceInactive;
    private int selectedItemId = -1;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menu = new NavigationMenu(context);
        itemRow = new LinearLayout(context);
        itemRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        menu.setOnItemsChangedListener(this::buildItemViews);
    }

    public Menu getMenu() {
        return menu;
    }

    private void buildItemViews() {
        itemRow.removeAllViews();
        if (selectedItemId == -1 && menu.size() > 0) {
            selectedItemId = menu.getItem(0).getItemId();
        }
        boolean labeled = labelVisibilityMode == LABEL_VISIBILITY_LABELED
                || (labelVisibilityMode == LABEL_VISIBILITY_AUTO && menu.size() <= 3);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            boolean selected = item.getItemId() == selectedItemId;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            boolean showLabel = labeled || (labelVisibilityMode != LABEL_VISIBILITY_UNLABELED && selected);
            view.setText(showLabel ? item.getTitle() : null);
            int appearance = selected ? textAppearanceActive : textAppearanceInactive;
            if (appearance != 0) {
                view.setTextAppearance(appearance);
            }
            if (item.getIcon() != null) {
                if (itemIconTint != null) {
                    item.getIcon().setTintList(itemIconTint);
                }
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            }
            view.setSelected(selected);
            view.setEnabled(item.isEnabled());
            view.setOnClickListener(v -> onItemTapped(item));
            itemRow.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void onItemTapped(MenuItem item) {
        if (item.getItemId() == selectedItemId) {
            if (reselectedListener != null) {
                reselectedListener.onNavigationItemReselected(item);
            }
            return;
        }
        if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
            return;
        }
        selectedItemId = item.getItemId();
        item.setChecked(true);
        buildItemViews();
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            onItemTapped(item);
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnNavigationItemReselectedListener(OnNavigationItemReselectedListener listener) {
        reselectedListener = listener;
    }

    public void setItemIconTintList(ColorStateList tint) {
        itemIconTint = tint;
        buildItemViews();
    }

    public void setLabelVisibilityMode(int mode) {
        labelVisibilityMode = mode;
        buildItemViews();
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public void setItemTextAppearanceActive(int textAppearanceRes) {
        textAppearanceActive = textAppearanceRes;
        buildItemViews();
    }

    public void setItemTextAppearanceInactive(int textAppearanceRes) {
        textAppearanceInactive = textAppearanceRes;
        buildItemViews();
    }

    /** Told when an item is selected; returning false keeps the old selection. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Told when the selected item is tapped again. */
    public interface OnNavigationItemReselectedListener {
        void onNavigationItemReselected(MenuItem item);
    }
}
