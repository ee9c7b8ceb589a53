package com.huawei.keyguard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huawei.keyguard.support.view.PressRoundAngleImageView;
import com.huawei.magazine.R;

/**
 * Whether fix height of the View according to the ratio of the View
 */
public class RatioImageView extends PressRoundAngleImageView {
    /**
     * -1 means no ratio, and measuring is left entirely to the parent class.
     */
    private float ratio = -1f;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = array.getFloat(R.styleable.RatioImageView_imageRatio, -1);
        // The TypedArray is recycled once the ratio has been read.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the spec width times ratio, truncated. For example, width 1080 with ratio
        // 0.5625 gives height 607.
        if (ratio != -1f) {
            // Set our view's width to match parent and our height based on the ratio
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * ratio);
            setMeasuredDimension(width, height);
        }
    }
}
