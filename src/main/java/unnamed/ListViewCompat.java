package unnamed;

import android.widget.ListView;

/**
 * Helpers for {@link ListView}.
 */
public final class ListViewCompat {
    private ListViewCompat() {
    }

    /**
     * Scrolls the list's items by y pixels (positive: towards the end).
     */
    public static void scrollListBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
