/*
 * Hosts the toolbox card and shows or hides itself in response to messages, but never handles
 * touches itself. While attached to a window, it is registered as a callback with MessageHub:
 * message 26 hides the layout (GONE) and message 27 shows it (VISIBLE). After inflation, it sizes
 * the background mask from a dimension resource, falling back to 148 dp, and gives the mask a
 * three-stop gradient.
 */
package com.huawei.keyguard.magazine.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.keyguard.view.GradientShadowView;
import com.huawei.magazine.R;

import unnamed.ScreenUtils;
import unnamed.Logger;
import unnamed.MessageHub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ToolBoxCardLayout extends FrameLayout implements Handler.Callback {
    private static final String TAG = "ToolBoxCardLayout";
    private static final int DEFAULT_MASK_HEIGHT = 148;
    /**
     * Each color pairs with the stop at the same index: transparent at 0, 0x33 black at 0.6 and
     * 0x66 black at 1.0, so the mask darkens toward its end.
     */
    private static final int[] SHADOW_COLORS = new int[]{Color.TRANSPARENT, 0x33000000, 0x66000000};
    private static final float[] SHADOW_STOPS = new float[]{0.0f, 0.6f, 1.0f};

    public ToolBoxCardLayout(@NonNull Context context) {
        super(context);
    }

    public ToolBoxCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBoxCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Every message returns false, so none is reported as handled, including the two
        // visibility messages.
        switch (message.what) {
            case 26:
                setVisibility(GONE);
                break;
            case 27:
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach ties the hub callback to the window
        // lifetime, so a detached layout gets no visibility messages.
        MessageHub.addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageHub.removeCallback(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();

        GradientShadowView gradientShadowView = findViewById(R.id.toolbox_background_mask);

        int heightPixel;

        try {
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            heightPixel = context.getResources().
                    getDimensionPixelOffset(R.dimen.toolbox_background_mask_height);
        } catch (Resources.NotFoundException e) {
            Logger.warn(TAG, "Resource not found, use default height!");
            // The fallback converts 148 dp to pixels for the current display density.
            heightPixel = ScreenUtils.dpToPx(context, DEFAULT_MASK_HEIGHT);
        }

        ViewGroup.LayoutParams layoutParams = gradientShadowView.getLayoutParams();
        layoutParams.height = heightPixel;
        // The height is written to the mask's layout params first, then passed to updateLayout, so
        // the layout and the mask's own drawing use the same pixel height.
        gradientShadowView.setLayoutParams(layoutParams);

        gradientShadowView.updateLayout(false, heightPixel);

        gradientShadowView.setGradient(SHADOW_COLORS, SHADOW_STOPS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so a gesture on empty space reaches
        // whatever lies underneath.
        return false;
    }
}
