/*
 * Scroll helper for a ListView: it answers whether the list can scroll by checking its first and
 * last visible children, and it scrolls only vertically.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.widget.ListView;

/**
 * 针对 {@link android.widget.ListView}的滚动实现。
 */
public class ListViewScrollHelper extends ScrollHelper {

    /**
     * 列表
     */
    private final ListView listView;

    /**
     * 构造器
     *
     * @param listView 列表视图
     */
    public ListViewScrollHelper(@NonNull ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Horizontal scrolling is never reported, because scrollBy moves the list only along Y.
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        ListView view = listView;
        int count = view.getCount();
        if (count == 0 || view.getChildCount() == 0) {
            return false;
        }
        final int childCount = view.getChildCount();
        final int firstPosition = view.getFirstVisiblePosition();
        // lastPosition is one past the last visible adapter position: first 10 with 5 children
        // gives 15, and with a count of 15 the last item is on screen.
        final int lastPosition = firstPosition + childCount;

        if (direction > 0) {
            // Scrolling down is blocked only when the last item is shown and its bottom fits
            // inside the list's height.
            if (lastPosition >= count && view.getChildAt(childCount - 1).getBottom() <= view.getHeight()) {
                return false;
            }
        } else {
            // A direction of 0 reaches this branch and always answers false.
            if (direction >= 0) {
                return false;
            }
            if (firstPosition <= 0 && view.getChildAt(0).getTop() >= 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void scrollBy(int deltaX, int deltaY) {
        // deltaX is ignored.
        ListViewCompat.scrollListBy(listView, deltaY);
    }
}
