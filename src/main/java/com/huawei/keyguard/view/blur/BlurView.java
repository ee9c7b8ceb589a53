/*
 * Abstract view that shows a blurred copy of what the hosting Activity's window draws behind it.
 * On attach it finds the Activity's decor view and registers a pre-draw listener on it. Before
 * each frame updateBlurOnPreDraw renders the decor into a down-sampled bitmap and blurs it with
 * BlurEngine, and onDraw then hands the result to the subclass's drawBlurredBitmap.
 * ensureBlurBuffers reallocates bitmaps when the size or sampling changes, and prepares the engine
 * when needed. The static drawDepth counter makes draw() a no-op during capture, so no BlurView
 * paints itself into its own source.
 */
package com.huawei.keyguard.view.blur;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import unnamed.BlurEngine;
import unnamed.Logger;
import androidx.annotation.Nullable;

public abstract class BlurView extends View {
    private static final String TAG = "BlurView";

    /**
     * Strips the alpha byte, so the input buffer is cleared to the overlay's RGB with zero alpha.
     */
    private static final int RGB_MASK = 0x00FFFFFF;

    private static final int MAX_BLUR_RADIUS = 25;

    /**
     * Static, so it is shared by every BlurView in the process. It is non-zero only while some
     * instance is inside its decor capture.
     */
    private static int drawDepth = 0;

    private final BlurEngine blurEngine = new BlurEngine();

    private int overlayColor = 0;

    private float downSampleFactor = 2.0f;

    private float blurRadius = 20.0f;

    /**
     * Set by setBlurRadius and setDownSampleFactor. It forces blurEngine.prepare on the next
     * ensureBlurBuffers, even when the bitmap size is unchanged.
     */
    private boolean blurDirty = false;

    private Bitmap inputBitmap = null;

    /**
     * Holds the blur result, the same size as inputBitmap. It is null until the first successful
     * capture, so drawBlurredBitmap can receive null.
     */
    private Bitmap outputBitmap = null;

    private Canvas bitmapCanvas = null;

    private View decorView = null;

    /**
     * True when the decor view belongs to a different root than this view. In that case every blur
     * pass invalidates this view itself.
     */
    private boolean isDifferentRoot = false;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> updateBlurOnPreDraw();

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unwraps at most four ContextWrapper levels looking for an Activity. It returns null if none
     * is found within that depth.
     */
    private View findDecorView(Context context) {
        int i = 0;
        while (i < 4 && !(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            i++;
        }
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        } else {
            return null;
        }
    }

    /**
     * Always returns true, so the pending frame is never cancelled, even when nothing was
     * captured.
     */
    private boolean updateBlurOnPreDraw() {
        int[] location = new int[2];

        // Kept to detect whether ensureBlurBuffers reallocated the output bitmap. A new bitmap
        // needs an invalidate so onDraw picks up the new instance.
        Bitmap oldBmp = this.outputBitmap;
        View decor = decorView;
        // 本view是否被显示
        if (decor != null && isShown() && ensureBlurBuffers()) {
            if ((inputBitmap == null) || (outputBitmap == null)) {
                return true;
            }
            // 抹去背景颜色，也就是如果存在背景则清空背景
            inputBitmap.eraseColor(overlayColor & RGB_MASK);

            boolean bmpChanged = (outputBitmap != oldBmp);

            decor.getLocationOnScreen(location);

            // Gives this view's offset inside the decor: the decor's screen position is negated,
            // then this view's is added. Example: decor at (0, 50) and view at (100, 300) give x =
            // 100, y = 250.
            int left = -location[0];
            int top = -location[1];

            getLocationOnScreen(location);

            final int x = left + location[0];
            final int y = top + location[1];

            int saveCount = bitmapCanvas.save();
            // DrawDepth用于确保本view在画的时候不被重绘
            drawDepth += 1;
            try {
                // The scale maps view pixels into the smaller bitmap. The translate then shifts
                // the decor so the region under this view lands at the bitmap origin.
                float downScaleWidth = inputBitmap.getWidth() * 1f / getWidth();
                float downScaleHeight = inputBitmap.getHeight() * 1f / getHeight();
                bitmapCanvas.scale(downScaleWidth, downScaleHeight);
                bitmapCanvas.translate(-x, -y);
                final Drawable background = decor.getBackground();
                if (background != null) {
                    // 画背景
                    background.draw(bitmapCanvas);
                }

                // 调用decor的draw
                decor.draw(bitmapCanvas);
            } finally {
                // Done in finally so the counter and canvas state are restored even if a decor
                // draw throws. Otherwise draw() would stay disabled for every instance.
                drawDepth -= 1;
                bitmapCanvas.restoreToCount(saveCount);
            }
            blurEngine.blur(inputBitmap, outputBitmap);

            // With a shared root, only a reallocated bitmap triggers invalidate here. A different
            // root invalidates after every pass.
            if (bmpChanged || isDifferentRoot) {
                // 通知view自己需要重绘
                invalidate();
            }
        }

        return true;
    }

    /**
     * Returns false when no blur should be drawn this frame: a radius of zero, a failed bitmap
     * allocation, or a failed engine prepare.
     */
    private boolean ensureBlurBuffers() {
        // 模糊半径为0时不做模糊，释放资源
        if (blurRadius == 0) {
            releaseBlur();
            return false;
        }

        // 下采样系数
        float downScale = downSampleFactor;
        // 模糊半径
        float radius = blurRadius / downScale;

// Radius must not exceed 25. We can avoid this by resizing the bitmap further
// if needed
        if (radius > MAX_BLUR_RADIUS) {
            // Example: blurRadius 109 with factor 2 gives radius 54.5. downScale then becomes 2 *
            // 54.5 / 25 = 4.36 and radius becomes 25, so the bitmap shrinks further instead.
            downScale = downScale * radius / MAX_BLUR_RADIUS;
            radius = MAX_BLUR_RADIUS;
        }

        int width = getWidth();
        int height = getHeight();
        // 计算下采样后的宽高
        int scaledWidth = Math.max(1, (int) (width / downScale));
        int scaledHeight = Math.max(1, (int) (height / downScale));

        boolean isNeedUpdate = blurDirty;

        // Both bitmaps are reallocated only when one is missing or the scaled size differs, for
        // example after a resize.
        if ((bitmapCanvas == null) || (outputBitmap == null)
                || (outputBitmap.getWidth() != scaledWidth)
                || (outputBitmap.getHeight() != scaledHeight)) {
            recycleBitmaps();
            try {
                inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(inputBitmap);
                outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                isNeedUpdate = true;
            } catch (IllegalArgumentException e) {
                Logger.warn(TAG, "exception happened when create bitmap!");
                // On a failed allocation everything is released, so the next pre-draw starts from
                // scratch.
                releaseBlur();
                return false;
            }
        }

        if (isNeedUpdate) {
            // 调用BlurEngine准备模糊算法
            if (!blurEngine.prepare(getContext(), inputBitmap, radius)) {
                return false;
            }
            blurDirty = false;
        }
        return true;
    }

    private void releaseBlur() {
        recycleBitmaps();
        blurEngine.release();
    }

    /**
     * 子类重写此方法实现自己的绘制逻辑
     *
     * @param canvas        调用draw的Canvas
     * @param blurredBitmap 提供的模糊图像
     * @param overlayColor  模糊图像上需要叠加的颜色
     */
    protected abstract void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor);

    private void recycleBitmaps() {
        if (inputBitmap != null) {
            inputBitmap.recycle();
            inputBitmap = null;
        }
        if (outputBitmap != null) {
            outputBitmap.recycle();
            outputBitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // 防止执行后续调用，导致本方法递归调用
        if (drawDepth == 0) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 找到Activity的DecorView
        decorView = findDecorView(getContext());
        // decor为null说明没有找到Activity，这时候本view永远也绘制不了。
        if (decorView != null) {
            // Registered on the decor's tree because that is the window whose content gets
            // captured.
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

            isDifferentRoot = (decorView.getRootView() != getRootView());
            if (isDifferentRoot) {
                // Posts an invalidate on the decor so that a pre-draw, and with it a first
                // capture, follows.
                decorView.postInvalidate();
            }
        } else {
            isDifferentRoot = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        // Frees the bitmaps and the engine. ensureBlurBuffers reallocates them if the view is
        // attached again.
        releaseBlur();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // outputBitmap may still be null here before the first capture, and subclasses receive it
        // as is.
        drawBlurredBitmap(canvas, outputBitmap, overlayColor);
    }

    /**
     * 设置模糊半径
     *
     * @param radius 模糊半径
     */
    public void setBlurRadius(float radius) {
        // A radius of 0 makes ensureBlurBuffers release all blur resources and skip the capture.
        if (blurRadius != radius) {
            blurRadius = radius;
            blurDirty = true;
            invalidate();
        }
    }

    /**
     * 下采样系数，默认为2，先缩小bitmap再进行模糊。
     */
    public void setDownSampleFactor(float factor) {
        // Non-positive factors are ignored, and the current factor is kept.
        if (factor <= 0) {
            return;
        }
        if (downSampleFactor != factor) {
            downSampleFactor = factor;
            // 采样系数不一样需要重新申请原图和模糊图的bitmap，因此需要重新画
            blurDirty = true;
            // Recycled at once, so ensureBlurBuffers reallocates at the new scale and the engine
            // is prepared again.
            recycleBitmaps();
            invalidate();
        }
    }

    /**
     * 设置一个覆盖颜色，用于实现类似蒙版的效果，支持透明度
     *
     * @param color 覆盖颜色
     */
    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }
}
