package unnamed;

import android.view.View;

import java.util.List;

/**
 * A pop-up menu that lists menu items and reports clicks on them.
 */
public interface PopView {
    boolean isShowing();

    void setMenuItems(List<Dimensions> items);

    void setOnItemClickListener(MenuItemClickListener listener);

    void dismiss();

    void setOnDismissListener(Dismissible dismissListener);

    /**
     * Shows the menu in the window of the anchor, placed by the gravity and offsets.
     */
    void show(View anchorView, int gravity, int x, int y);
}
