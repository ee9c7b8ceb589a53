package com.huawei.keyguard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.ColorUtils;
import unnamed.Logger;
import androidx.annotation.Nullable;

/**
 * GradientShadowView
 */
public class GradientShadowView extends View {
    private static final String TAG = "GradientShadow";
    /**
     * These are the positions of the three gradient colors. colorsFor sizes its array by this
     * length, so every stops table below must also hold three entries.
     */
    final static float FULL_STOPS[] = { 0f, .7f, 1f };
    private static final float FADE_STOPS[] = { 0f, .4f, .7f };
    private static final float MID_STOPS[] = { 0f, .5f, 1f };    // 0.00 0.50 1.00 linear
    private static final float FADE_BACK_STOPS[] = { .7f, .4f, 0f };
    private static final float ENDS_STOPS[] = { 1f, .5f, 0f };
    private final Paint paint = new Paint();
    private LinearGradient shader;
    private int height;
    private boolean atTop = false;

    public GradientShadowView(Context context) {
        super(context);
    }

    public GradientShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales the color's own alpha by each factor, truncating toward zero. For alpha 200 with
     * FADE_STOPS the alphas are 0, 80 and 140.
     */
    public static int[] colorsFor(boolean atTop, boolean full, int color) {
        int[] colors = new int[FULL_STOPS.length];
        float[] stops = stopsFor(atTop, full);
        int alpha = Color.alpha(color);
        int i = 0;
        while (i < colors.length) {
            colors[i] = ColorUtils.withAlpha(color, (int) (stops[i] * alpha));
            i++;
        }
        return colors;
    }

    /**
     * Top tables fall from y=0 toward height and bottom tables rise. Full tables reach the color's
     * whole alpha; fade tables stop at 0.7 of it.
     */
    private static float[] stopsFor(boolean atTop, boolean full) {
        return atTop ? (full ? ENDS_STOPS : FADE_BACK_STOPS) : (
                full ? MID_STOPS : FADE_STOPS);
    }

    /**
     * updateLayout
     * @param atTop true : at the top, false: at the bottom
     * @param gradientHeight shadow view height
     */
    public void updateLayout(boolean atTop, int gradientHeight) {
        this.atTop = atTop;
        // height and atTop are read later by updateGradient and setGradient. Call this first, or
        // the gradient uses the previous values (height starts at 0).
        this.height = gradientHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.addRule(atTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.removeRule(atTop ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
            rlp.height = height;
            setLayoutParams(rlp);
        }
    }

    /**
     * updateGradient
     * @param full draw full gradient or fade gradient
     * @param color the shadow color, 0 to disable drawing
     */
    public void updateGradient(boolean full, int color) {
        // Only exactly 0 clears the shader. A transparent color with nonzero RGB still builds a
        // gradient.
        if (color == 0) {
            // disable drawing
            shader = null;
        } else {
            setGradient(colorsFor(atTop, full, color), FULL_STOPS);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The gradient is painted after super.draw, over any background.
        super.draw(canvas);

        if (canvas == null) {
            Logger.w(TAG, "draw skipped");
            return;
        }

        if (shader == null) {
            return;
        }
        paint.setShader(shader);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * draw gradient for top or bottom gradient
     * @param colors the colors to be distributed along the gradient line
     * @param stops the relative positions of the colors; nothing is set if null or of another length
     */
    public void setGradient(int[] colors, float[] stops) {
        if ((colors != null) && (stops != null) && (colors.length == stops.length)) {
            // Vertical gradient from y=0 to height. CLAMP repeats the end colors if the view is
            // taller than height.
            shader = new LinearGradient(0f, 0f, 0f, height, colors, stops, Shader.TileMode.CLAMP);
            super.invalidate();
        }
    }
}
