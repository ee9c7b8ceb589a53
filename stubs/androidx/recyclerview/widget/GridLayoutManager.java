// Stand-in for androidx GridLayoutManager: a small working replacement (rows of spanCount cells, each
// item taking the spans its SpanSizeLookup gives, a row as tall as its tallest item).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends LinearLayoutManager {
    public static final int DEFAULT_SPAN_COUNT = -1;

    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSpanCount(getProperties(context, attrs, defStyleAttr, defStyleRes).spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        if (spanCount != mLaneCount) {
            mLaneCount = spanCount;
            invalidateSizes();
            requestLayout();
        }
    }

    public int getSpanCount() {
        return mLaneCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup != null ? spanSizeLookup : new DefaultSpanSizeLookup();
        invalidateSizes();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    @Override
    int[] place(int position, int[] laneEnds, boolean fullSpan, Placement cursor) {
        int span = Math.max(1, Math.min(mSpanSizeLookup.getSpanSize(position), mLaneCount));
        if (position == 0 || cursor.lane + span > mLaneCount) {
            int rowStart = 0;
            for (int end : laneEnds) {
                rowStart = Math.max(rowStart, end);
            }
            cursor.rowStart = rowStart;
            cursor.lane = 0;
        }
        int[] where = {cursor.lane, span, cursor.rowStart};
        cursor.lane += span;
        return where;
    }

    /** How many spans each item takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        public int getSpanIndex(int position, int spanCount) {
            int index = 0;
            for (int i = 0; i < position; i++) {
                int size = getSpanSize(i);
                index += size;
                if (index == spanCount) {
                    index = 0;
                } else if (index > spanCount) {
                    index = size;
                }
            }
            return index + getSpanSize(position) <= spanCount ? index : 0;
        }

        public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
        }
    }

    /** Every item takes one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }
}
