/*
 * Stores a button label's text and size together with the Paint and Rect used to measure it. Both
 * setText and setTextSize re-measure the current text into the shared Rect through the Paint, so
 * after either call the Rect holds the bounds for the latest text at the latest size. The size is
 * kept in sp and converted to pixels only when it is applied to the Paint.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import unnamed.CommerceDeviceUtils;

/**
 * 按钮文本样式
 */
public class ButtonTextStyle {

    /**
     * 文本大小
     */
    private float textSize;

    /**
     * 按钮文本范围
     */
    private Rect buttonTextRect = new Rect();

    /**
     * 按钮文本画笔
     */
    private Paint buttonTextPaint = new Paint();

    /**
     * 文本内容
     */
    private String text = "";

    /**
     * 安全距离
     */
    private int textSafePaddingStartForCancel = 0;
    private int textSafePaddingEndForCancel = 0;

    private Context context;

    public ButtonTextStyle(Context context) {
        this.context = context;
    }

    protected Paint getButtonTextPaint() {
        return buttonTextPaint;
    }

    protected Rect getButtonTextRect() {
        return buttonTextRect;
    }

    protected Context getContext() {
        return context;
    }

    protected String getText() {
        return text;
    }

    public int getTextSafePaddingEndForCancel() {
        return textSafePaddingEndForCancel;
    }

    public int getTextSafePaddingStartForCancel() {
        return textSafePaddingStartForCancel;
    }

    protected float getTextSize() {
        return textSize;
    }

    public void setButtonTextPaint(Paint buttonTextPaint) {
        this.buttonTextPaint = buttonTextPaint;
    }

    /**
     * Replacing the Rect does not measure anything; it receives bounds on the next setText or
     * setTextSize call.
     */
    public void setButtonTextRect(Rect buttonTextRect) {
        this.buttonTextRect = buttonTextRect;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Text must be non-null, because its length is read to measure it and a null would throw
     * NullPointerException.
     */
    public void setText(String text) {
        this.text = text;
        // Measures with the Paint's current text size, so calling setTextSize first gives bounds
        // at the intended size.
        buttonTextPaint.getTextBounds(text, 0, text.length(), buttonTextRect);
    }

    public void setTextSafePaddingEndForCancel(int textSafePaddingEndForCancel) {
        this.textSafePaddingEndForCancel = textSafePaddingEndForCancel;
    }

    public void setTextSafePaddingStartForCancel(int textSafePaddingStartForCancel) {
        this.textSafePaddingStartForCancel = textSafePaddingStartForCancel;
    }

    /**
     * The field keeps the sp value for getTextSize, while the Paint gets the pixel value converted
     * through the stored context.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        buttonTextPaint.setTextSize(CommerceDeviceUtils.spToPx(context, textSize));
        // Re-measures the existing text, because changing the size changes its bounds even though
        // the text is the same.
        buttonTextPaint.getTextBounds(text, 0, text.length(), buttonTextRect);
    }
}
