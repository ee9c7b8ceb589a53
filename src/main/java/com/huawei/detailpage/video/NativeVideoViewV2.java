/*
 * Video view that forwards each change of its window's visibility to one optional listener, after
 * the parent class has handled it.
 */
package com.huawei.detailpage.video;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.video.ImNativeVideoViewV2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * NativeVideoView v2 that notifies a listener when its window visibility changes
 *
 */
public class NativeVideoViewV2 extends ImNativeVideoViewV2 {

    /**
     * Package-visible; null means changes are not reported.
     */
    VisibleListener visibleListener;
    public NativeVideoViewV2(@NonNull Context context) {
        super(context);
    }

    public NativeVideoViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeVideoViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeVideoViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility){
        super.onWindowVisibilityChanged(visibility);

        // Receives View.VISIBLE, INVISIBLE or GONE as passed in by the framework.
        if(visibleListener != null) {
            visibleListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setVisibleListener(VisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    /**
     * Callback given the raw window visibility value.
     */
    public interface VisibleListener{
        void onVisibilityChanged(int visibility);
    }
}
