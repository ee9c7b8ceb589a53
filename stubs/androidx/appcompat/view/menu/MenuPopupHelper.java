// Stand-in for the menu popup helper of the appcompat library: a small working replacement. It shows a
// MenuBuilder's visible items in a list popup anchored to a view; choosing one runs it through the menu and
// closes the popup.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListPopup;

public class MenuPopupHelper {
    private final Context context;
    private final MenuBuilder menu;
    private final View anchor;
    private final int popupStyleAttr;
    private final int popupStyleRes;
    private int gravity = Gravity.START;
    private boolean forceShowIcon;
    private PopupWindow.OnDismissListener onDismissListener;
    private MenuPopup popup;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchor, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchor = anchor;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public ListPopup getPopup() {
        if (popup == null) {
            popup = new MenuPopup();
        }
        return popup;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public ListView getListView() {
        return getPopup().getListView();
    }

    public void show() {
        if (anchor == null || anchor.getWindowToken() == null) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
        getPopup().show();
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    private final class MenuPopup implements ListPopup {
        private final ListPopupWindow window;
        private final List<MenuItem> shownItems = new ArrayList<>();

        MenuPopup() {
            window = new ListPopupWindow(context, null, popupStyleAttr, popupStyleRes);
            window.setModal(true);
            window.setAnchorView(anchor);
            window.setOnItemClickListener((parent, view, position, id) -> {
                MenuItem item = shownItems.get(position);
                menu.performItemAction(item, 0);
                dismiss();
            });
            window.setOnDismissListener(() -> {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
        }

        @Override
        public void show() {
            shownItems.clear();
            List<CharSequence> titles = new ArrayList<>();
            for (int index = 0; index < menu.size(); index++) {
                MenuItem item = menu.getItem(index);
                if (item.isVisible()) {
                    shownItems.add(item);
                    titles.add(item.getTitle());
                }
            }
            window.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
            window.setDropDownGravity(gravity);
            window.show();
        }

        @Override
        public void dismiss() {
            window.dismiss();
        }

        @Override
        public ListView getListView() {
            return window.getListView();
        }

        @Override
        public boolean isShowing() {
            return window.isShowing();
        }
    }
}
