// Stand-in for the widget library's scrollbar view: a small working replacement (a thin thumb drawn to follow the scroll
// position of the view it is bound to; it can fade out when the view stops scrolling). The code names its two
// calls only by short names: U binds the view, O tells of a scroll.
package com.huawei.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HwScrollbarView extends View {
    private static final long HIDE_DELAY_MS = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private boolean autoHide;
    private final Runnable hide = () -> setAlpha(0f);

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.argb(0x66, 0, 0, 0));
    }

    /** Binds the view whose scrolling the thumb follows. */
    public void U(View view, boolean autoHide) {
        this.target = view;
        this.autoHide = autoHide;
        if (autoHide) {
            setAlpha(0f);
        }
        invalidate();
    }

    /** The bound view scrolled: redraw the thumb and show it for a while. */
    public void O() {
        setAlpha(1f);
        invalidate();
        if (autoHide) {
            removeCallbacks(hide);
            postDelayed(hide, HIDE_DELAY_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null) {
            return;
        }
        int range = target.canScrollVertically(1) || target.canScrollVertically(-1) ? Math.max(1, target.getHeight()) : 0;
        if (range == 0) {
            return;
        }
        int offset = target.getScrollY();
        int content = Math.max(target.getHeight(), offset + target.getHeight() * 2);
        float thumb = Math.max(getWidth(), (float) getHeight() * target.getHeight() / content);
        float top = (getHeight() - thumb) * offset / Math.max(1f, content - target.getHeight());
        canvas.drawRoundRect(0, top, getWidth(), top + thumb, getWidth() / 2f, getWidth() / 2f, paint);
    }
}
