package com.huawei.quickcard.framework.background;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.huawei.quickcard.base.Attributes;
import com.huawei.quickcard.framework.unit.LengthUnit;

import unnamed.ElementStyle;
import unnamed.PositionParser;
import unnamed.SizeValue;

/**
 * The background image layer of an element: the image drawn at the size and position its
 * element style gives, within the element's bounds.
 */
public class BackgroundImageDrawable extends Drawable {
    private static final String AUTO = "auto";
    private static final String COVER = "cover";
    private static final String CONTAIN = "contain";

    private final Drawable image;
    private final ElementStyle style;

    public BackgroundImageDrawable(Drawable image, ElementStyle style) {
        this.image = image;
        this.style = style != null ? style : new ElementStyle();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect box = getBounds();
        if (image == null || box.isEmpty()) {
            return;
        }
        float[] size = imageSize(box);
        float left = box.left + offset(style.getHorizontalStart(), style.getHorizontalAlign(), box.width(), size[0]);
        float top = box.top + offset(style.getVerticalStart(), style.getVerticalAlign(), box.height(), size[1]);
        image.setBounds(Math.round(left), Math.round(top), Math.round(left + size[0]), Math.round(top + size[1]));
        canvas.save();
        canvas.clipRect(box);
        image.draw(canvas);
        canvas.restore();
    }

    private float[] imageSize(Rect box) {
        float intrinsicWidth = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : box.width();
        float intrinsicHeight = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : box.height();
        String width = style.getBackgroundWidth();
        if (COVER.equals(width) || CONTAIN.equals(width)) {
            float scaleX = box.width() / intrinsicWidth;
            float scaleY = box.height() / intrinsicHeight;
            float scale = COVER.equals(width) ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            return new float[] {intrinsicWidth * scale, intrinsicHeight * scale};
        }
        float w = length(width, box.width());
        float h = length(style.getBackgroundHeight(), box.height());
        if (w < 0 && h < 0) {
            return new float[] {intrinsicWidth, intrinsicHeight};
        }
        if (w < 0) {
            w = h * intrinsicWidth / intrinsicHeight;
        } else if (h < 0) {
            h = w * intrinsicHeight / intrinsicWidth;
        }
        return new float[] {w, h};
    }

    /**
     * A background-size length in pixels; -1 for "auto" or a value that is not a length.
     */
    private static float length(String value, float base) {
        if (value == null || AUTO.equals(value)) {
            return -1;
        }
        if (value.endsWith("%")) {
            return Attributes.getPercent(value, 0f) * base;
        }
        float number = Attributes.getFloat(value, -1f);
        if (number < 0) {
            return -1;
        }
        return value.endsWith("px") ? number : number * density();
    }

    /**
     * The distance of the image from the start edge: a dp offset, or a fraction of the free space;
     * an end-aligned offset is measured from the end edge.
     */
    private static float offset(SizeValue start, int align, float boxLength, float imageLength) {
        float free = boxLength - imageLength;
        float distance = 0;
        if (start != null) {
            distance = start.unit == LengthUnit.PERCENT ? start.value * free : start.value * density();
        }
        return align == PositionParser.ALIGN_END ? free - distance : distance;
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void setAlpha(int alpha) {
        if (image != null) {
            image.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (image != null) {
            image.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
