// Stand-in for androidx NestedScrollView: a small working replacement (a vertical scroll view, built on the
// platform's, that takes part in nested scrolling).
package androidx.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public NestedScrollView(Context context) {
        this(context, null);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    /**
     * Scrolls smoothly to the position over the given time.
     */
    public void smoothScrollTo(int x, int y, int scrollDurationMs) {
        if (scrollDurationMs <= 0) {
            scrollTo(x, y);
            return;
        }
        final int startX = getScrollX();
        final int startY = getScrollY();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(scrollDurationMs);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            scrollTo(startX + Math.round((x - startX) * fraction), startY + Math.round((y - startY) * fraction));
        });
        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /** Told when the view scrolls. */
    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
