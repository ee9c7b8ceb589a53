package unnamed;

import android.view.View;

/**
 * Receives a click on one row of a pop-up menu.
 */
public interface MenuItemClickListener {
    /**
     * One abstract method, so a lambda can implement it.
     *
     * @param view the clicked row
     * @param position the row's adapter position at click time
     * @param item the menu item bound to that row
     */
    void onItemClick(View view, int position, Dimensions item);
}
