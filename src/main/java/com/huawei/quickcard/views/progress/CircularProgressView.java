package com.huawei.quickcard.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A busy indicator: an arc of a quarter turn that keeps turning while the view is shown.
 */
public class CircularProgressView extends View {
    private static final float SWEEP = 90f;
    private static final float STEP = 6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressBarColor = CircularColorProcessor.DEFAULT_COLOR;
    private float startAngle;

    public CircularProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgressBarColor(int color) {
        this.progressBarColor = color;
        invalidate();
    }

    public int getProgressBarColor() {
        return progressBarColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        rect.set(inset, inset, size - inset, size - inset);
        paint.setColor(progressBarColor);
        canvas.drawArc(rect, startAngle, SWEEP, false, paint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            startAngle = (startAngle + STEP) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
