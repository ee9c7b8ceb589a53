/*
 * Draws the blurred backdrop from BlurView as a rounded rectangle, then paints the overlay color
 * over the same shape. The corner radius comes from setCornerRadius, or from half the view height
 * when setNeedRoundCorner(true) is set, which gives pill-shaped ends. A non-zero saturation adds a
 * ColorMatrix filter to the blur pass only. Each setter changes state and invalidates only when
 * the value really differs.
 */
package com.huawei.keyguard.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import unnamed.FloatUtils;
import unnamed.Logger;
import androidx.annotation.Nullable;

public class BlurCornerView extends BlurView {
    private static final String TAG = "BlurCornerView";

    /**
     * Reused on every draw. Left and top stay 0 from construction, so only right and bottom are
     * updated to match the current size.
     */
    private final RectF bounds = new RectF();

    private final Paint paint = new Paint();

    private int cornerRadius = 0;

    /**
     * When true, this overrides cornerRadius with half the current height.
     */
    private boolean needRoundCorner = false;

    // 饱和度，为0时不做饱和度处理
    private float saturation = 0;

    public BlurCornerView(Context context) {
        super(context);
    }

    public BlurCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap == null) {
            Logger.warn(TAG, "blurred bitmap is null, not need to draw!");
            return;
        }
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        // needRoundCorner为true时，圆角半径取高度的一半
        float radius;
        if (!needRoundCorner) {
            radius = cornerRadius;
        } else {
            // Example: a view 96px high gets radius 48, so its short sides become full
            // semicircles.
            radius = bounds.height() / 2.0F;
        }
        // 模糊效果
        paint.reset();
        paint.setAntiAlias(true);
        BitmapShader shader =
                new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The blurred bitmap is smaller than the view by BlurView's down-sampling, so the shader
        // is scaled by view size over bitmap size to stretch it back. Example: a 400x100 view with
        // a 200x50 bitmap gives a scale of 2 on both axes.
        matrix.postScale(bounds.width() / blurredBitmap.getWidth(),
                bounds.height() / blurredBitmap.getHeight());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Zero means no saturation change, so no color filter is set and the blur is drawn
        // unaltered.
        if (!FloatUtils.isEqual(saturation, 0.0F)) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(saturation);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        // The overlay pass below calls reset, which drops this shader and color filter. The second
        // rect is then a plain fill with overlayColor, and that color's alpha decides how much
        // blur shows through.
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // 遮蔽效果
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(overlayColor);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    public void setCornerRadius(int cornerRadiusPx) {
        if (cornerRadius != cornerRadiusPx) {
            cornerRadius = cornerRadiusPx;
            invalidate();
        }
    }

    public void setNeedRoundCorner(boolean flag) {
        if (needRoundCorner != flag) {
            needRoundCorner = flag;
            invalidate();
        }
    }

    /**
     * 设置饱和度
     *
     * @param saturationValue 设置的饱和度的值
     */
    public void setSaturation(float saturationValue) {
        // Negative values are rejected with a warning, and the previous saturation is kept.
        if (saturationValue < 0) {
            Logger.warn(TAG, "saturation cannot less than 0!");
            return;
        }
        if (FloatUtils.isEqual(saturation, saturationValue)) {
            Logger.warn(TAG, "saturation does not change!");
            return;
        }
        saturation = saturationValue;
        invalidate();
    }
}
