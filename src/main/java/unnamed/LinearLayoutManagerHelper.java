/*
 * Answers visible-position and layout queries for a linear RecyclerView layout manager. Every
 * method casts to LinearLayoutManager, so any other manager type throws ClassCastException. Each
 * query forwards to the manager, except the span size, which is fixed.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class LinearLayoutManagerHelper extends LayoutManagerHelper {
    @Override
    public int findFirstVisible(@NonNull RecyclerView.LayoutManager layoutManager) {
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    @Override
    public int[] findFirstVisibleInto(@NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull int[] firstPositions) {
        // Only slot 0 is written, so the array needs a length of at least 1. The same array is
        // returned.
        firstPositions[0] = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        return firstPositions;
    }

    @Override
    public int findLastVisible(@NonNull RecyclerView.LayoutManager layoutManager) {
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    @Override
    public int[] findLastVisibleInto(@NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull int[] lastPositions) {
        lastPositions[0] = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return lastPositions;
    }

    @Override
    public int getSpanSize(@NonNull RecyclerView.LayoutManager layoutManager) {
        // A linear layout has one span, so the answer is always 1.
        return 1;
    }

    @Override
    public int getOrientation(@NonNull RecyclerView.LayoutManager layoutManager) {
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }
}
