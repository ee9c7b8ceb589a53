/*
 * Fixes the text to exactly two lines on the devices matched by the same DeviceUtils test
 * SixElementsTextView uses for bubble width, applying it at the end of each constructor.
 */
package com.huawei.detailpage.view.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DeviceUtils;
import androidx.annotation.Nullable;

/**
 * Text view shown with two lines on tablet-sized devices.
 */
@SuppressLint("AppCompatCustomView")
public class WaterFallTextView extends TextView {
    public WaterFallTextView(Context context) {
        super(context);
        limitLinesIfNeeded();
    }

    public WaterFallTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        limitLinesIfNeeded();
    }

    public WaterFallTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        limitLinesIfNeeded();
    }

    public WaterFallTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        limitLinesIfNeeded();
    }

    /**
     * Runs after the superclass constructor, so it overrides any line settings from XML; the test
     * runs once per instance and is never repeated.
     */
    private void limitLinesIfNeeded() {
        if ((DeviceUtils.isFoldScreen() && DeviceUtils.isTabletDevice()) || DeviceUtils.isHuaweiTablet()) {
            setLines(2);
        }
    }
}
