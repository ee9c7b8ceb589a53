/*
 * Wraps an AppCompat MenuBuilder and MenuPopupHelper to show a popup menu anchored to one view.
 * The menu is filled through inflate or getMenu before show is called. Item selections in the menu
 * reach the MenuItemClickListener through the builder callback. Dismissal of the popup helper
 * reaches the DismissListener. Listeners can be set or replaced at any time, because they are read
 * when each event happens.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

public class PopupMenuWrapper {
    /**
     * Read at click time; when null, clicks report as not handled.
     */
    MenuItemClickListener menuItemClickListener;
    DismissListener dismissListener;
    private final Context context;
    private final View anchorView;
    private final MenuBuilder menu;

    /**
     * Owns the actual popup; gravity, icon forcing, show and dismiss all go to it.
     */
    final androidx.appcompat.view.menu.MenuPopupHelper popup;
    private View.OnTouchListener dragToOpenListener;

    public PopupMenuWrapper(@NonNull Context context, @NonNull View anchor) {
        this(context, anchor, 0);
    }

    public PopupMenuWrapper(@NonNull Context context, @NonNull View anchor, int gravity) {
        // Uses the theme's popupMenuStyle attribute and no fallback style resource.
        this(context, anchor, gravity, R.attr.popupMenuStyle, 0);
    }

    public PopupMenuWrapper(@NonNull Context context, @NonNull View anchor, int gravity, @AttrResAnnotation int popupStyleAttr, @StyleResAnnotation int popupStyleRes) {
        this.context = context;
        this.anchorView = anchor;
        this.menu = new MenuBuilder(context);
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
                // Returns false when no listener is set or the listener declines, so the menu
                // treats the item as not handled.
                return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(@NonNull MenuBuilder menu) {
            }
        });
        // The false argument means the helper is not for an overflow-only menu.
        this.popup = new androidx.appcompat.view.menu.MenuPopupHelper(context, this.menu, anchor, false, popupStyleAttr, popupStyleRes);
        this.popup.setGravity(gravity);
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss(PopupMenuWrapper.this);
                }

            }
        });
    }
    public void dismiss() {
        this.popup.dismiss();
    }

    @NonNull
    public View.OnTouchListener getDragToOpenListener() {
        if (this.dragToOpenListener == null) {
            this.dragToOpenListener = new androidx.appcompat.widget.ForwardingListener(this.anchorView) {
                @Override
                public ListPopup getPopup() {
                    // Hands the helper's popup to the forwarding listener so that forwarded
                    // touches reach its list.
                    return popup.getPopup();
                }

                @Override
                protected boolean onForwardingStarted() {
                    PopupMenuWrapper.this.show();
                    return true;
                }

                @Override
                protected boolean onForwardingStopped() {
                    PopupMenuWrapper.this.dismiss();
                    return true;
                }
            };
        }

        return this.dragToOpenListener;
    }

    public int getGravity() {
        return this.popup.getGravity();
    }

    @NonNull
    public Menu getMenu() {
        return this.menu;
    }

    @NonNull
    public MenuInflater getMenuInflater() {
        // A new inflater is made on every call.
        return new SupportMenuInflater(this.context);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    ListView getMenuListView() {
        return !this.popup.isShowing() ? null : this.popup.getListView();
    }

    /**
     * Items are added to the existing menu; entries from earlier inflate calls stay.
     */
    public void inflate(@MenuResAnnotation int menuRes) {
        this.getMenuInflater().inflate(menuRes, this.menu);
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.popup.setForceShowIcon(forceShowIcon);
    }

    public void setGravity(int gravity) {
        this.popup.setGravity(gravity);
    }

    public void setOnDismissListener(@Nullable DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnMenuItemClickListener(@Nullable MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void show() {
        this.popup.show();
    }

    public interface MenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public interface DismissListener {
        void onDismiss(PopupMenuWrapper popupMenu);
    }
}
