// Stand-in for the uikit HwBubbleLayout: a small working replacement (the plain FrameLayout it extends).
package com.huawei.uikit.hwbubblelayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwBubbleLayout extends android.widget.FrameLayout {
    public HwBubbleLayout(Context context) {
        super(context);
    }

    public HwBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
