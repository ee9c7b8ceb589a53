/*
 * Gives RecyclerView grid items no top gap in the first row and topSpacing in other rows. It
 * splits spanSpacing across columns so that every item gets the same total horizontal inset.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing;
    private int spanSpacing;
    private int spanCount = Integer.MAX_VALUE;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanSpacing(int spanSpacing) {
        this.spanSpacing = spanSpacing;
    }

    public void setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        outRect.top = topSpacing;

        int position = parent.getChildLayoutPosition(view);

        // When spanCount is unset, every position is below Integer.MAX_VALUE, so no item gets a
        // top gap.
        if (position < spanCount) {
            outRect.top = 0;
        }

        // 若setSpanCount没设值,不处理
        if (spanCount == Integer.MAX_VALUE) {
            return;
        }

        // Example with 3 spans and spacing 30: each item gets 20 in total. Columns 0, 1 and 2 get
        // left/right insets of 0/20, 10/10 and 20/0, so every gap between neighbours is 30.
        float spanSpacings = (spanCount - 1) * spanSpacing * 1.0f / spanCount;
        float spacing = (position % spanCount) * (spanSpacing - spanSpacings);

        outRect.left = (int) spacing;
        outRect.right = (int) (spanSpacings - spacing);
    }

}
