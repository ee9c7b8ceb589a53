/*
 * Image-load listener that sizes an ImageView to its parent's width and plays or pauses animated
 * images based on how much of the view is visible while scrolling. The constructor swaps in a
 * fresh scroll listener for the view. onResourceReady schedules the resize and, for an
 * AnimatedImageDrawable, stores it in a field that the scroll listener then reads to start or stop
 * playback. The size computed for an image path is kept in a shared cache the first time it is
 * computed.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.huawei.materialui.cards.image.FLImageView;

import kotlin.Pair;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class SampleGlideLoadListener implements ImageRequestListener<Drawable> {

    private static final String TAG = "SampleGlideLoadListener";
    private static final long DELAY_MILLIS = 50;
    /**
     * Maps each view to the scroll listener this class last registered on it, so a new instance
     * for a reused view can remove the old one. Weak keys and values let both the views and the
     * listeners be collected.
     */
    private static final Map<ImageView, WeakReference<ViewTreeObserver.OnScrollChangedListener>> SCROLL_LISTENERS = new WeakHashMap<>();

    private ImageView imageView;
    private AnimatedImageDrawable animatedDrawable;
    private String imagePath;

    public SampleGlideLoadListener(ImageView target, String imagePath) {
        imageView = target;
        this.imagePath = imagePath;
        // ViewTreeObserver, 视图树观察者，可以注册视图树上的全局改变或者事件
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        WeakReference<ViewTreeObserver.OnScrollChangedListener> previousRef = SCROLL_LISTENERS.get(imageView);
        ViewTreeObserver.OnScrollChangedListener previous = previousRef != null ? previousRef.get() : null;
        // Removing the earlier listener keeps one listener per view from this class; otherwise
        // each new load would add another listener bound to an older instance.
        if (previous != null) {
            vto.removeOnScrollChangedListener(previous);
        }
        // 监听控件滑动事件
        ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.P)
            public void onScrollChanged() {
                // Does nothing until an animated resource has arrived in onResourceReady.
                if (animatedDrawable != null) {
                    Rect scrollBounds = new Rect();

                    // Rect getLocalVisibleRect(Rect r)
                    // 作用：对于父视图View可见的矩形框
                    imageView.getLocalVisibleRect(scrollBounds);

                    // Visible height of the view. For example, height 200 with 120 visible leaves
                    // 80 hidden, which is at most 100, so playback starts; 90 visible hides 110
                    // and stops it.
                    int viewHeight = scrollBounds.bottom - scrollBounds.top;
                    // 不可见部分不超过控件高度一半时播放动画
                    if (imageView.getHeight() - viewHeight <= imageView.getHeight() / 2) {
                        if (!animatedDrawable.isRunning()) {
                            animatedDrawable.start();
                        }
                    } else {
                        // 超过一半不可见时停止动画
                        if (animatedDrawable.isRunning()) {
                            animatedDrawable.stop();
                        }
                    }
                }
            }
        };
        vto.addOnScrollChangedListener(scrollListener);
        SCROLL_LISTENERS.put(imageView, new WeakReference<>(scrollListener));
    }

    /**
     * Runs the resize after DELAY_MILLIS, so the parent's width is read then rather than now. For
     * example, parent width 1080 and a 540x300 drawable give scale 2.0, so params become 1080x600.
     * The size is written to SizeCache only when none is cached for the path yet, so the first
     * computed size is kept.
     */
    private void scaleToParentWidth(int drawableWidth, int drawableHeight, int imageViewWidth, int imageViewHeight, ViewGroup.LayoutParams params) {
        // Set layout parameters for the ImageView to match its parent's width and preserve its aspect ratio
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int parentWidth = ((View) imageView.getParent()).getWidth();
                float scale = (float) parentWidth / (float) drawableWidth;
                params.width = parentWidth;
                params.height = (int) (drawableHeight * scale);
                Logger.debug(TAG, "handleImage()   2   after scale params.width = " + params.width + " , params.height = " + params.height + " , parentWidth = " + parentWidth);
                /**
                 * 设置缓存的宽高
                 */
                imageView.setLayoutParams(params);

                if (!SizeCache.getInstance().cache.containsKey(imagePath)) {
                    SizeCache.getInstance().cache.put(imagePath, new Pair<>(params.width, params.height));
                }
            }
        }, DELAY_MILLIS);

        // Only an FLImageView gets the width/height aspect-ratio string, for example "540/300",
        // and it is applied at once rather than after the delay.
        if (imageView instanceof FLImageView) {
            // Set an aspect ratio for the ImageView
            ((FLImageView) imageView).setAspectRatio(drawableWidth + "/" + drawableHeight);
        }

    }

    private void startAnimatedDrawable(ImageLoadTarget<Drawable> target) {
        target.onLoadFailed(animatedDrawable.getCurrent());
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public boolean onResourceReady(Drawable resource, Object model, ImageLoadTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        int drawableWidth = resource.getIntrinsicWidth();
        int drawableHeight = resource.getIntrinsicHeight();

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();
        Logger.debug(TAG, "onResourceReady()" + "  drawableWidth = " + drawableWidth
                + " , drawableHeight = " + drawableHeight
                + " , imageViewWidth = " + imageViewWidth + ", imageViewHeight = " + imageViewHeight);

        scaleToParentWidth(drawableWidth, drawableHeight, imageViewWidth, imageViewHeight, params);

        // Only animated drawables are kept for the scroll listener; the method returns true for
        // them and false for every other resource.
        if (resource instanceof AnimatedImageDrawable) {
            animatedDrawable = (AnimatedImageDrawable) resource;

            imageView.post(() -> startAnimatedDrawable(target));
            return true;
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, ImageLoadTarget<Drawable> target, boolean isFirstResource) {
        if (model instanceof String) {
            String imagePath = (String) model;
        }
        Logger.errorWithTrace(TAG, "Failed to load image, : " , e);
        return false;
    }
}
