// Stand-in for the widget library's bubble layout: a small working replacement (a FrameLayout drawn as a rounded bubble with
// an arrow on its top edge, placed at a given position, from the start or centred).
package com.huawei.uikit.hwbubblelayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HwBubbleLayout extends FrameLayout {
    public static final int ARROW_START_LOCATION_START = 0;
    public static final int ARROW_START_LOCATION_END = 1;
    public static final int ARROW_START_LOCATION_TOP = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize;
    private final float radius;
    private boolean arrowPositionCenter = true;
    private int arrowPosition;
    private int arrowStartLocation = ARROW_START_LOCATION_START;

    public HwBubbleLayout(Context context) {
        this(context, null);
    }

    public HwBubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        arrowSize = 8 * density;
        radius = 8 * density;
        paint.setColor(Color.argb(0xE6, 0x33, 0x33, 0x33));
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowSize, getPaddingRight(), getPaddingBottom());
    }

    public void setArrowPositionCenter(boolean center) {
        arrowPositionCenter = center;
        invalidate();
    }

    /** Where the arrow is counted from (start, end or top edge). */
    public void setArrowStartLocation(int location) {
        arrowStartLocation = location;
        invalidate();
    }

    /** The arrow's offset in pixels from where it is counted. */
    public void setArrowPosition(int position) {
        arrowPosition = position;
        arrowPositionCenter = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float top = arrowSize;
        path.reset();
        path.addRoundRect(new RectF(0, top, width, getHeight()), radius, radius, Path.Direction.CW);
        float x;
        if (arrowPositionCenter) {
            x = width / 2;
        } else if (arrowStartLocation == ARROW_START_LOCATION_END) {
            x = width - arrowPosition;
        } else {
            x = arrowPosition;
        }
        x = Math.max(radius + arrowSize, Math.min(x, width - radius - arrowSize));
        path.moveTo(x - arrowSize, top);
        path.lineTo(x, 0);
        path.lineTo(x + arrowSize, top);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
