/*
 * Image view that clips its drawing to a rounded rectangle the size of the view before the image
 * is drawn. The corner radius comes from the angleRadius attribute, or defaults to 4 dp.
 */
package com.huawei.keyguard.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.magazine.R;

public class RoundAngleImageView extends ImageView {

    private static final String TAG = "RoundAngleImageView";

    private static final int DEFAULT_ANGLE_DP = 4;

    private int mAngleRadius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        // Without attributes, the radius is 4 dp converted to pixels. With attributes but no
        // angleRadius value, the radius is 0 and the corners stay square.
        if (attrs == null || context == null) {
            mAngleRadius = dpToPx(DEFAULT_ANGLE_DP);
        } else {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.Round_Angle_Image_View);
            mAngleRadius = (int) ta
                    .getDimension(R.styleable.Round_Angle_Image_View_angleRadius, 0);
            ta.recycle();
        }
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 4 dp at density 2.75 is 11.0, plus 0.5 gives 11.5, which
        // truncates to 11 px.
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // A new Path and RectF are built on every draw, so the clip follows the current width and
        // height. Clipping before super.onDraw makes the image corners follow the radius.
        Path path = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, mAngleRadius, mAngleRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
