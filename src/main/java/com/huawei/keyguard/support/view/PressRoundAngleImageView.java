/*
 * Darkens the rounded image while it is pressed by applying a color-matrix filter to both the view
 * and its drawable, and removes the filter on release. setPressed updates the filter only when the
 * pressed state actually changes.
 */
package com.huawei.keyguard.support.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class PressRoundAngleImageView extends RoundAngleImageView {

    /**
     * This is a 4x5 ColorMatrix: each of R, G and B keeps its value plus an offset of -12.75 on
     * the 0-255 scale, and alpha is unchanged. For example, a channel at 200 becomes 187.25.
     */
    private static final float[] PRESSED_COLOR_MATRIX = new float[] {
            1, 0, 0, 0, -12.75f,
            0, 1, 0, 0, -12.75f,
            0, 0, 1, 0, -12.75f,
            0, 0, 0, 1, 0,
    };

    /**
     * The last state applied by updatePressedFilter, so repeated setPressed calls with the same
     * value skip the filter work.
     */
    private boolean mPressed;

    public PressRoundAngleImageView(Context context) {
        this(context, null);
    }

    public PressRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updatePressedFilter(boolean bPressed) {
        if (bPressed) {
            setDrawingCacheEnabled(true);
            setColorFilter(new ColorMatrixColorFilter(PRESSED_COLOR_MATRIX));
            if (getDrawable() == null) {
                return;
            }
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // drawables that share the same constant state.
            Drawable drawable = getDrawable().mutate();
            drawable.setColorFilter(new ColorMatrixColorFilter(PRESSED_COLOR_MATRIX));
        } else {
            clearColorFilter();
            if (getDrawable() == null) {
                return;
            }
            Drawable drawable = getDrawable();
            drawable.clearColorFilter();
        }
    }

    @Override
    public void setPressed(boolean bPressed) {
        if (bPressed != mPressed) {
            updatePressedFilter(bPressed);
            mPressed = bPressed;
        }
        super.setPressed(bPressed);
    }
}
