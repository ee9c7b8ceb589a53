package com.huawei.quickcard.views.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A horizontal progress bar: a track in the layer color and, over it, the done part in the bar
 * color, with rounded ends. "rtl" fills from the right; with smooth on, changes of the percent
 * are animated.
 */
public class HorizontalProgressView extends View {
    private static final long SMOOTH_DURATION_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int color = ColorStyle.DEFAULT_COLOR;
    private int layerColor = 0xfff0f0f0;
    private int strokeWidth;
    private int percent;
    private float shownPercent;
    private boolean smoothEnable;
    private String direction = "auto";
    private ValueAnimator animator;

    public HorizontalProgressView(Context context) {
        super(context);
        strokeWidth = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setLayerColor(int layerColor) {
        this.layerColor = layerColor;
        invalidate();
    }

    /**
     * The bar's thickness in pixels; 0 keeps the default.
     */
    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth > 0) {
            this.strokeWidth = strokeWidth;
            requestLayout();
            invalidate();
        }
    }

    /**
     * The done part, 0 to 100; values out of range are clamped.
     */
    public void setPercent(int percent) {
        int clamped = Math.max(0, Math.min(100, percent));
        this.percent = clamped;
        if (animator != null) {
            animator.cancel();
        }
        if (smoothEnable && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(shownPercent, clamped);
            animator.setDuration(SMOOTH_DURATION_MS);
            animator.addUpdateListener(animation -> {
                shownPercent = (Float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shownPercent = clamped;
            invalidate();
        }
    }

    public int getPercent() {
        return percent;
    }

    public void setSmoothEnable(boolean smoothEnable) {
        this.smoothEnable = smoothEnable;
    }

    /**
     * "ltr", "rtl" or "auto" (the view's layout direction).
     */
    public void setDirection(String direction) {
        this.direction = direction != null ? direction : "auto";
        invalidate();
    }

    private boolean isRtl() {
        if ("rtl".equals(direction)) {
            return true;
        }
        if ("ltr".equals(direction)) {
            return false;
        }
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(strokeWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = (getHeight() - strokeWidth) / 2f;
        float radius = strokeWidth / 2f;
        paint.setColor(layerColor);
        rect.set(left, top, right, top + strokeWidth);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float done = (right - left) * shownPercent / 100f;
        if (done <= 0) {
            return;
        }
        paint.setColor(color);
        if (isRtl()) {
            rect.set(right - done, top, right, top + strokeWidth);
        } else {
            rect.set(left, top, left + done, top + strokeWidth);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
