/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radius comes from the angleRadius attribute, or is 8 dp when the view is built without
 * attributes.
 */
package com.huawei.detailpage.view.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.detailpage.R;

@SuppressLint("AppCompatCustomView")
public class RoundAngleImageView extends ImageView {
    private static final String TAG = "RoundAngleImageView";

    private static final int DEFAULT_ANGLE_RADIUS = 8;

    private int angleRadius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes the radius defaults to 8 dp; with attributes but no angleRadius it is
        // 0, giving square corners.
        if (attrs == null || context == null) {
            angleRadius = dpToPx(DEFAULT_ANGLE_RADIUS);
            return;
        }
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.Round_Angle_Image_View);
        angleRadius = (int) typedArray.getDimension(
                R.styleable.Round_Angle_Image_View_angleRadius, 0.0f);
        typedArray.recycle();
    }

    private int dpToPx(int dpValue) {
        // Rounds to the nearest pixel; 8 dp at density 2.6 gives 20.8 + 0.5, truncated to 21.
        return (int) (dpValue * (getResources().getDisplayMetrics().density) + 0.5f);
    }

    public int getAngleRadius() {
        return angleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Path roundPath = new Path();
        float left = 0.0f;
        float top = 0.0f;
        float right = this.getWidth();
        float bottom = this.getHeight();
        RectF roundRect = new RectF(left, top, right, bottom);
        // The path is rebuilt on every draw from the current size, so resizes are followed;
        // clipping before super.onDraw keeps image pixels outside the corners from being drawn.
        roundPath.addRoundRect(
                roundRect, angleRadius, angleRadius, Path.Direction.CW);
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
    }

    public void setAngleRadius(int angleRadius) {
        this.angleRadius = angleRadius;
    }
}
