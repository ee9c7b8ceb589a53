package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import unnamed.CommerceDeviceUtils;

/**
 * 按钮文字处理工具类
 * @see ButtonStyle
 * @see ButtonTextStyle
 */
public class ButtonTextUtils {
    /**
     * 文本省略号
     */
    public static final String ELLIPSIS = "...";
    /**
     * 文本默认最小文字大小
     */
    public static final int MIN_TEXT_SIZE_SP = 9;

    /**
     * 检测文本是否超出下载宽度
     *
     * @param textSize 文字大小
     * @param padding  内边距
     * @param maxWidth 最大宽度，小于0时不限制
     * @param style    按钮文字样式
     * @return true 未超出 false 超出
     */
    private static boolean checkTextWidth(float textSize, int padding, int maxWidth,
                                          ButtonTextStyle style) {
        // A negative maxWidth means no limit, so the text always fits. Zero is a real limit.
        if (maxWidth < 0) {
            return true;
        }

        Rect textBoundRect = style.getButtonTextRect();
        Paint textPaint = style.getButtonTextPaint();
        String buttonText = style.getText();

        // textSize is in sp. This writes into the style's shared Paint and Rect as a side effect.
        // A total exactly equal to maxWidth counts as fitting.
        textPaint.setTextSize(CommerceDeviceUtils.spToPx(style.getContext(), textSize));
        textPaint.getTextBounds(buttonText, 0, buttonText.length(), textBoundRect);

        // 确保总宽度小于等于最大宽度
        if (textBoundRect.width() + padding > maxWidth) {
            return false;
        }
        return true;
    }

    /**
     * 动态调整按钮文字自适应大小
     *
     * @param padding  内边距
     * @param maxWidth 最大宽度
     * @param style    按钮文字样式
     * @return 文字大小
     */
    public static float getAdaptiveButtonTextSize(int padding, int maxWidth,
                                                  ButtonTextStyle style) {
        // 默认支持最小9sp字体
        Context context = style.getContext();
        float defaultTextSize = style.getTextSize();

        float adaptiveButtonTextSize = defaultTextSize;
        // Shrinks by 1 sp per step. From 12 it tries 12, 11, 10, 9 and stops at 9 even if 9 still
        // overflows. A start at or below 9 is kept unchanged.
        while (adaptiveButtonTextSize > MIN_TEXT_SIZE_SP
            && !checkTextWidth(adaptiveButtonTextSize,
            padding, maxWidth, style)) {
            adaptiveButtonTextSize = Math.max(adaptiveButtonTextSize - 1, MIN_TEXT_SIZE_SP);
        }
        // The loop may exit without having measured at the final size, so the text is measured
        // again for callers that read the Rect.
        Rect textBoundRect = style.getButtonTextRect();
        Paint textPaint = style.getButtonTextPaint();
        String buttonText = style.getText();

        // 设置到Style上
        style.setTextSize(adaptiveButtonTextSize);
        // 设置到Paint上
        textPaint.setTextSize(CommerceDeviceUtils.spToPx(context, adaptiveButtonTextSize));
        // 按照当前的文字大小得到按钮文字Rect
        textPaint.getTextBounds(buttonText, 0, buttonText.length(), textBoundRect);
        return style.getTextSize();
    }

    /**
     * 文字拦截 已知文字总宽度， 总长度，超出宽度，求需要截掉的文字长度
     * 超出长度 = (内边距 + 文字总宽度 - 最大宽度) / 文字总宽度 * 文字总长度
     * 省略号长度 = 省略号宽度 * 文字总长度 / 文字总宽度
     * 能放下省略号时显示 [0, 总长度 - 超出长度 - 省略号长度] + "..."，
     * 否则显示 [0, 总长度 - 超出长度]
     *
     * @param padding  内边距
     * @param maxWidth 最大宽度
     * @param style    按钮文字样式
     * @return 截取到的文字
     */
    public static String getInterceptText(int padding, int maxWidth, ButtonTextStyle style) {
        // Expects the style's Rect to hold bounds for the current text and size, and expects text
        // that overflows so that lengthB is at least 1.
        Rect buttonTextRect = style.getButtonTextRect();
        Rect replaceRect = new Rect();
        Paint textPaint = new Paint();
        String buttonText = style.getText();
        int textWidth = buttonTextRect.width();
        int textLength = style.getText().length();
        // 总宽度
        double widthA = textWidth;
        // 总长度
        int lengthA = textLength;
        // 超出长度
        int lengthB = (int) Math.ceil((padding + textWidth - maxWidth) / widthA * lengthA);
        // The ellipsis is measured with a fresh Paint that has only the text size set, not the
        // style's Paint.
        textPaint.setTextSize(CommerceDeviceUtils.spToPx(style.getContext(), style.getTextSize()));
        textPaint.getTextBounds(ELLIPSIS, 0, ELLIPSIS.length(), replaceRect);
        int lengthC = (int) Math.ceil(replaceRect.width() * lengthA / widthA);
        // This assumes evenly wide characters. With padding 20, width 200, maxWidth 180 and 10
        // chars, lengthB = ceil(40 / 200 * 10) = 2. An ellipsis 30 wide gives lengthC = ceil(1.5)
        // = 2, so 6 chars plus "..." remain.
        if (lengthA - lengthB - lengthC > 0) {
            buttonText =
                buttonText.substring(0, lengthA - (lengthB + lengthC)) + ELLIPSIS;
        } else if (lengthA - lengthB > 0) {
            // Without room for the ellipsis the text is only cut. If even that leaves nothing, the
            // text is kept whole but still written back.
            buttonText = buttonText.substring(0, lengthA - lengthB);
        }
        style.setText(buttonText);
        return buttonText;
    }

    /**
     * 获取按钮内边距长度
     *
     * @param view 文字所在的View
     * @param style 文字存在样式
     * @param cancelButtonVisible 是否存在取消按钮
     * @return 按钮内边距长度
     */
    public static int getPaddingSize(View view, ButtonTextStyle style,
                                     boolean cancelButtonVisible) {
        // 取最大边距，通过自适应，让文字在原有的边距范围之内
        return getTextPadding(view.getPaddingStart(), view.getPaddingLeft(),
            style.getTextSafePaddingStartForCancel(), cancelButtonVisible) +
            getTextPadding(view.getPaddingEnd(), view.getPaddingRight(),
                style.getTextSafePaddingEndForCancel(), cancelButtonVisible);
    }

    /**
     * 当存在取消安装按钮时，文字边距至少取取消安装态的合理边距
     *
     * @param paddingOfStart 开始（或结束）位置Padding
     * @param paddingOfRtl   开始位置Padding不大于0时使用的左（或右）Padding
     * @param fixedPadding   当处于取消安装态时，文字边距的合理范围
     * @param cancelButtonVisible 是否存在取消按钮
     * @return 内边距
     */
    protected static int getTextPadding(int paddingOfStart, int paddingOfRtl,
                                        int fixedPadding,
                                        boolean cancelButtonVisible) {
        paddingOfStart = paddingOfStart > 0 ? paddingOfStart : paddingOfRtl;
        // The start padding is used when positive, otherwise the left or right value. Example:
        // start 0, left 8, fixedPadding 24 gives 24 with the cancel button visible and 8 without.
        return cancelButtonVisible && fixedPadding > 0 &&
            paddingOfStart < fixedPadding ? fixedPadding : paddingOfStart;
    }

    /**
     * 获取文字宽度
     *
     * @param context 上下文
     * @param textSize 文字大小
     * @param text     显示文字
     * @return 文字宽度
     */
    public static int getTextWidth(Context context, float textSize, String text) {
        // textSize is in sp. A new Paint is used, so any typeface on a style's Paint is ignored.
        Paint textPaint = new Paint();
        Rect rect = new Rect();
        textPaint.setTextSize(CommerceDeviceUtils.spToPx(context, textSize));
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int measuredWidth = rect.width();
        return measuredWidth;
    }
}
