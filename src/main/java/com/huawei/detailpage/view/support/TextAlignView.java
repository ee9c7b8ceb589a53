/*
 * Draws text fully justified by placing each character itself instead of using TextView's own
 * drawing. When the text changes, onLayout splits it on newlines and wraps each paragraph in
 * wrapLine, which measures with the view's paint. It records which lines end a paragraph. A plain
 * TextView measured at the same width gives the line height. Bottom padding grows by the height of
 * any extra lines the custom wrapping produced. onDraw spreads each line's leftover width across
 * the gaps between characters. A paragraph's last line is not stretched and is shifted according
 * to endAlign. The setPadding override keeps the caller's bottom padding separate from the padding
 * added internally.
 */
package com.huawei.detailpage.view.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.detailpage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于两端对齐，现在提供了三种尾行对齐效果
 */
@SuppressLint("AppCompatCustomView")
public class TextAlignView extends TextView {
    /**
     * 居中对齐
     */
    public static final int ALIGN_CENTER = 1;

    /**
     * 居右对齐
     */
    public static final int ALIGN_RIGHT = 2;

    /**
     * 行间距
     */
    private float extraSpacing = 0;

    /**
     * Taken from the platform lineSpacingMultiplier attribute (default 1.0) and used only to
     * derive extraSpacing.
     */
    private float lineSpacingMultiplier;

    /**
     * The platform lineSpacingExtra attribute in pixels, added once per line to extraSpacing.
     */
    private float lineSpacingExtra;

    /**
     * 用于测量单个汉字的宽度
     */
    private String measureChar;

    /**
     * 存储文字的高度，之后根据文字计算所需的Padding
     */
    private int measuredTextHeight = 0;

    /**
     * 存储行高
     */
    private float lineHeight;

    /**
     * 存储总行数
     */
    private int lineCount = 0;

    /**
     * 对齐方案，默认左对齐
     */
    private EndAlign endAlign;

    /**
     * 需要重新进行排版
     */
    private boolean needsRelayout;

    /**
     * 存储原先的bottom padding
     */
    private int bottomPadding = 0;

    /**
     * 为true时，setPadding不更新bottomPadding
     */
    private boolean paddingSetInternally = false;

    /**
     * 视宽度
     */
    private int viewWidth;

    /**
     * 存储所有的行文字
     */
    private List<String> lines = new ArrayList<>();

    /**
     * 记录每一大段文字结束的行
     */
    private List<Integer> paragraphEndLines = new ArrayList<>();

    /**
     * With no attributes, bottomPadding stays 0 until the first external setPadding call.
     */
    public TextAlignView(Context context) {
        super(context);
        endAlign = EndAlign.END_ALIGN_LEFT;
        needsRelayout = true;
        lineSpacingMultiplier = 1.0f;
        lineSpacingExtra = 0.0f;
        measureChar = "中";
        this.setTextIsSelectable(false);
    }

    public TextAlignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        endAlign = EndAlign.END_ALIGN_LEFT;
        needsRelayout = true;
        lineSpacingMultiplier = 1.0f;
        lineSpacingExtra = 0.0f;
        measureChar = "中";
        this.setTextIsSelectable(false);
        // getDimensionPixelSize(0, …) and getFloat(1, …) below index this array in its declared
        // order.
        final int[] systemValues = {
            android.R.attr.lineSpacingExtra,
            android.R.attr.lineSpacingMultiplier
        };
        final TypedArray sysArr = context.obtainStyledAttributes(attrs, systemValues);
        lineSpacingExtra = (float) sysArr.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = sysArr.getFloat(1, 1.0f);
        // Records the padding set from XML as the base that onLayout adds to.
        bottomPadding = getPaddingBottom();
        sysArr.recycle();

        // 读取对齐方式
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // Value 1 selects centre and 2 selects right; anything else, including a missing
        // attribute, selects left.
        int shuffleAlign = typedArray.getInt(R.styleable.AlignTextView_align, 0);
        switch (shuffleAlign) {
            case ALIGN_CENTER:
                endAlign = EndAlign.END_ALIGN_CENTER;
                break;
            case ALIGN_RIGHT:
                endAlign = EndAlign.END_ALIGN_RIGHT;
                break;
            default:
                endAlign = EndAlign.END_ALIGN_LEFT;
                break;
        }
        typedArray.recycle();
    }

    /**
     * 开始进行换行动作
     *
     * @param paint paint
     * @param str str
     */
    private void wrapLine(Paint paint, String str) {
        // An empty paragraph, from consecutive newlines, becomes a single "\n" line and is not
        // recorded as a paragraph end.
        if (str.length() == 0) {
            lines.add("\n");
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        int charIndex = 0;
        // The width of measureChar gives an estimate of characters per line, e.g. viewWidth 300
        // and a 30 px character give procrustesWords = 10.
        final float hZiW = paint.measureText(measureChar);
        int procrustesWords = (int) (viewWidth / hZiW);
        // The first procrustesWords + 1 characters are taken without measuring; the loop then
        // grows the line one character at a time while the measured width from charIndex still
        // fits.
        stringBuilder.append(str.substring(charIndex, Math.min(procrustesWords + 1, str.length())));
        for (int i = procrustesWords + 1; i < str.length(); i++) {
            final float strWidth = paint.measureText(str.substring(charIndex, i + 1));
            // On overflow the current line is stored, and the next line is seeded with
            // procrustesWords characters starting at i; i jumps ahead so the loop continues after
            // that seed.
            if (strWidth > viewWidth) {
                lines.add(stringBuilder.toString());
                stringBuilder.setLength(0);
                // When no more than procrustesWords characters remain, they become the final line
                // unmeasured, leaving the builder empty for the check below.
                if (str.length() - i <= procrustesWords) {
                    lines.add(str.substring(i));
                    break;
                }
                stringBuilder.append(str.substring(i, i + procrustesWords));
                charIndex = i;
                i += procrustesWords - 1;
            } else {
                stringBuilder.append(str.charAt(i));
            }
        }
        if (stringBuilder.length() > 0) {
            lines.add(stringBuilder.toString());
        }
        // Marks this paragraph's last line so onDraw aligns it instead of stretching it.
        paragraphEndLines.add(lines.size() - 1);
    }

    /**
     * 测量文字在给定宽度下的行数和高度
     *
     * @param strs strs
     * @param textSize textSize
     * @param width width
     */
    private void measureLayout(String strs, float textSize, int width) {
        // A fresh TextView with the same text size and exact width gives the platform's line count
        // and height; it does not copy this view's line spacing.
        final TextView view = new TextView(getContext());
        view.setText(strs);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        lineCount = view.getLineCount();
        measuredTextHeight = view.getMeasuredHeight();
    }

    /**
     * 对齐绘制
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the characters drawn here appear.
        final TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // (bottom - descent) + (ascent - top) is the font's room outside ascent and descent, e.g.
        // size 40, top -42, ascent -37, descent 10, bottom 11: 1 + 5 = 6, so y = 34.
        float textHeight = fontMetrics.bottom - fontMetrics.descent + fontMetrics.ascent - fontMetrics.top;
        float y = getTextSize() - textHeight;
        // When this gravity bit is clear, the baseline moves halfway toward lineHeight, e.g.
        // lineHeight 50, y 34 gives 42.
        if ((getGravity() & 0x1000) == 0) {
            y += (lineHeight - y) / 2;
        }
        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        viewWidth = viewWidth - paddingLeft - paddingRight;
        for (int i = 0; i < lines.size(); i++) {
            float x = paddingLeft;
            final float lineY = lineHeight * i + y;
            final String line = lines.get(i);
            final float restWidth = viewWidth - paint.measureText(line);
            float wordSpace = restWidth / (line.length() - 1);
            // Paragraph-end lines keep natural spacing; centre adds half the leftover to x, right
            // adds all of it, and left adds nothing.
            if (paragraphEndLines.contains(i)) {
                if (endAlign == EndAlign.END_ALIGN_CENTER) {
                    x += (restWidth / 2);
                } else if (endAlign == EndAlign.END_ALIGN_RIGHT) {
                    x += (restWidth);
                }
                wordSpace = 0f;
            }
            for (int j = 0; j < line.length(); j++) {
                // Each character sits after the measured width of its prefix plus j gaps; line i
                // is lowered by i times (lineHeight + extraSpacing).
                final float polyWidth = paint.measureText(line.substring(0, j));
                canvas.drawText(line.substring(j, j + 1), polyWidth + (j * wordSpace) + x,
                    lineY + paddingTop + (extraSpacing * i), paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Wrapping reruns only after setText or on first layout; the padding change below triggers
        // another layout, which returns here.
        if (!needsRelayout) {
            return;
        }
        // wrapLine reads viewWidth, which here is the measured width less the left and right
        // padding, the same width onDraw uses.
        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final String text = getText().toString();
        final Paint paint = getPaint();
        lines.clear();
        paragraphEndLines.clear();
        // String.split drops trailing empty strings, so trailing newlines add no lines, while
        // inner blank lines give empty paragraphs.
        final String[] paragraph = text.split("\\n");
        for (String aParagraph : paragraph) {
            wrapLine(paint, aParagraph);
        }
        measureLayout(text, paint.getTextSize(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        lineHeight = (1.0f * measuredTextHeight) / lineCount;
        // e.g. multiplier 1.2, lineHeight 50, extra 4 gives 0.2 * 50 + 4 = 14 px per line.
        extraSpacing = (lineSpacingMultiplier - 1) * lineHeight + lineSpacingExtra;
        // Extra height for lines beyond the platform's count, e.g. 12 custom lines against 10,
        // with 50 + 14 px each, gives 128 px; fewer lines give a negative value.
        final int lostPadding = (int) ((lineHeight + extraSpacing) * (lines.size() - lineCount));
        // Stops the override from treating the padded value as the caller's base bottom padding.
        paddingSetInternally = true;
        setPadding(
            getPaddingLeft(),
            getPaddingTop(),
            getPaddingRight(),
            bottomPadding + lostPadding);
        needsRelayout = false;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The flag covers exactly one call, since it is cleared on every call whatever its value.
        if (!paddingSetInternally) {
            bottomPadding = bottom;
        }
        paddingSetInternally = false;
        super.setPadding(left, top, right, bottom);
    }

    /**
     * Any text change forces onLayout to wrap and pad again.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        needsRelayout = true;
        super.setText(text, type);
    }

    /**
     * 尾部的对齐方式
     */
    public enum EndAlign {
        /**
         * Left alignment adds no offset to a paragraph's last line.
         */
        END_ALIGN_LEFT,
        END_ALIGN_CENTER,
        END_ALIGN_RIGHT
    }
}
