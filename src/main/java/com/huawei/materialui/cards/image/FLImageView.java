/*
 * ImageView that holds a width-to-height ratio and uses it while measuring to derive the dimension
 * that is not fixed from the one that is. The ratio is parsed from text as a fraction of two digit
 * strings or as a plain number. While it is 0, the default, the measure specs pass through
 * unchanged.
 */
package com.huawei.materialui.cards.image;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

import androidx.annotation.NonNull;

/**
 * ImageView
 */
public class FLImageView extends ImageView {
    public static final String TAG = "image";
    /**
     * Accepts only digits, with no sign or decimal point, so "1.5/1" is rejected.
     */
    private Pattern digitPattern = Pattern.compile("[0-9]*");
    /**
     * Width divided by height; 0 means unset.
     */
    private float aspectRatio;

    public FLImageView(@NonNull Context context) {
        super(context);
    }

    /**
     * obtain the ratio
     * @return ratio
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an exact width of 300 and a ratio of 1.5, the height becomes exactly 200. The cast
        // truncates fractions.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {
            // Get the specified width and ratio, and redefine the height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // Get the specified height and ratio, and redefine the width.
            if (aspectRatio != 0) {
                // With an exact height of 200 and a ratio of 1.5, the width becomes exactly 300.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
            } else {
                Log.d(TAG, "The width and height are not set, or ratio is 0");
            }
        } else {
            Log.d(TAG, "The width and height are not set, or ratio is 0");
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * set ratio
     * @param ratio ratio
     */
    public void setAspectRatio(String ratio) {
        // Only a fraction with exactly one slash and a non-zero denominator updates the ratio. Any
        // other fraction leaves the previous value unchanged.
        if (ratio.contains("/")) {
            String[] fractionRes = ratio.split("/");
            if (fractionRes.length != 2) {
                return;
            }
            if (!digitPattern.matcher(fractionRes[0]).matches() || !digitPattern.matcher(fractionRes[1]).matches()) {
                return;
            }
            BigDecimal first = new BigDecimal(fractionRes[0]);
            BigDecimal second = new BigDecimal(fractionRes[1]);
            if (second.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            // Rounded up to two decimals, so "16/9" (about 1.7778) becomes 1.78 and "4/3" becomes
            // 1.34.
            aspectRatio = first.divide(second, 2, RoundingMode.UP).floatValue();
        } else {
            // Float.parseFloat throws NumberFormatException for text that is not a number, such as
            // "wide".
            aspectRatio = Float.parseFloat(ratio);
        }
    }
}
