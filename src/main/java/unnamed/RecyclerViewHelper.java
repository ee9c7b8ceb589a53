/*
 * Wraps one RecyclerView and passes position queries, orientation changes and offset scrolling to
 * its layout manager. The layout manager is fetched again on each call, so a replaced one is
 * picked up. Orientation and scroll calls reach only LinearLayoutManager and
 * StaggeredGridLayoutManager, subclasses such as GridLayoutManager included, and other managers
 * are ignored.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewHelper {
    private RecyclerView recyclerView;

    public RecyclerViewHelper(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getFirstVisiblePosition() {
        return LayoutManagerUtils.findFirstVisibleItemPosition(this.recyclerView);
    }

    public void setOrientation(int orientation) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // The linear check comes first. A missing or unsupported manager leaves the orientation
        // unchanged.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setOrientation(orientation);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).setOrientation(orientation);
        }
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        // Uses the same dispatch as setOrientation, so with an unsupported layout manager the
        // scroll is silently skipped.
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }

    public int getLastVisiblePosition() {
        return LayoutManagerUtils.findLastVisibleItemPosition(this.recyclerView);
    }

    public int getItemCount() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // With no layout manager attached the count is 0, so callers need no null check.
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.getItemCount();
    }
}
