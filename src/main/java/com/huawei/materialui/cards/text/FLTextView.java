/*
 * TextView that draws its text in one of several modes chosen in onDraw: vertical columns of
 * single characters, a line along a vertical path in either direction, justified lines, or the
 * normal TextView drawing, optionally rotated 90 degrees. onMeasure computes the sizes for the
 * vertical and path modes and stores columnHeight, measuredWidth and textBounds, which the drawing
 * code reads afterwards, so a measure pass must come before drawing in those modes. The paint
 * field is only set by initPaint during such a measure pass, and vertical drawing relies on it
 * being set.
 */
package com.huawei.materialui.cards.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基础控件，传入文字展示
 */
public class FLTextView extends TextView {
    /**
     * These values match textDirection, where 0 and 1 select drawing along a path in onDraw;
     * DIRECTION_ROTATED and DIRECTION_ROTATED_ALT both equal 1.
     */
    public static final int DIRECTION_UPRIGHT = 0;
    public static final int DIRECTION_ROTATED = 1;
    public static final int DIRECTION_ROTATED_ALT = 1;
    public static final int DIRECTION_JUSTIFY = 2;

    /**
     * 针对方向进行处理
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextDirection {}

    /**
     * 是否两端对齐
     */
    private boolean justify = false;

    /**
     * 是否旋转90度显示
     */
    private boolean orientation = false;

    /**
     * 是否竖向排列文字
     */
    private boolean vertical = false;

    /**
     * 竖向文本：每一列开始的方向，0：右侧 1：左侧
     */
    private int start = 1;

    /**
     * 每列文字的高度
     */
    private int columnHeight = -1;

    /**
     * 沿路径绘制的文字方向，0：从上到下 1：从下到上
     */
    private int textDirection = -1;

    /**
     * 竖向排列时测量的宽度
     * vertical==true时有效
     */
    private int measuredWidth;

    /**
     * dp换算成像素
     *
     * @param px
     *            以dp为单位的值
     * @return 像素
     */
    private int dpToPx(Context context, float px) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        float densityDpi = context.getResources().getDisplayMetrics().density;
        // 四舍五入
        return (int) (px * densityDpi + 0.5f);
    }

    /**
     * 绘制两端对齐模式
     *
     * @param canvas
     *            画布
     * @param line
     *            文本
     * @param baseline
     *            主线基准
     * @param viewWidth
     *            本行文字的宽度
     * @param paint
     *            画笔
     */
    private void drawJustifiedLine(Canvas canvas, String line, float baseline, float viewWidth, TextPaint paint) {
        // 跳过空行
        if (line.length() < 1) {
            return;
        }
        // 获取初始游标
        float xPos = getPaddingLeft();

        // 是否有换行符号
        boolean endsWithNewline = (line.charAt(line.length() - 1) == '\n');
        // 字符间隔数
        int length = line.length() - 1;
        // 判断是否不需要处理
        if (endsWithNewline || length == 0) {
            // A line ending in a newline closes its paragraph, and a single character has no gaps,
            // so either one is drawn at the left padding without extra spacing.
            canvas.drawText(line, xPos, baseline, paint);
            return;
        }
        //计算一会需要插入的间隔
        float delta = ((getMeasuredWidth() - viewWidth - getPaddingLeft() - getPaddingRight()) / length);
        // The free width (measured width minus padding minus the line's natural width) is split
        // evenly over the length-1 gaps: a 300px view with 20px padding on each side and a 200px
        // line of 11 characters gives delta (300-200-40)/10 = 6px.
        for (int i = 0; i < line.length(); i++) {
            String charStr = String.valueOf(line.charAt(i));
            // Each character is measured on its own so proportional fonts keep their natural
            // widths before delta is added.
            float charWidth = Layout.getDesiredWidth(charStr, paint);
            //从左往右画
            canvas.drawText(charStr, xPos, baseline, paint);
            xPos += charWidth + delta;
        }
    }

    /**
     * 实现竖向写文本
     *
     * @param charHeight
     *            字高
     * @param textWidth
     *            字宽
     * @param x
     *            第几列
     * @param y
     *            第几行
     * @param canvas
     *            画布
     * @param text
     *            文字
     */
    private void drawCharAt(float textWidth, float charHeight, int x, int y, String text, Canvas canvas) {
        RectF rectF = null;
        // With start 1, column x counts from the left edge; any other value mirrors it from
        // measuredWidth, so with measuredWidth 100 and textWidth 20, column 0 spans 80 to 100 at
        // the right.
        if (start == 1) {
            rectF = new RectF(x * textWidth, y * charHeight, x * textWidth + textWidth, y * charHeight + charHeight);
        } else {
            rectF = new RectF(measuredWidth - (x + 1) * textWidth, y * charHeight,
                    measuredWidth - (x + 1) * textWidth + textWidth, y * charHeight + charHeight);
        }
        // The x is the cell's horizontal center because initPaint set CENTER alignment, and the
        // baseline centers the glyph vertically in the cell.
        float center_Y = getTextBaseline(rectF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, rectF.centerX(), center_Y, paint);
    }

    private Paint paint;

    /**
     * The direction changes the swapped size computed in onMeasure, so a new layout is requested
     * as well as a redraw; values other than 0 and 1 turn path drawing off.
     */
    public void setmTextDirection(int textDirection) {
        this.textDirection = textDirection;
        requestLayout();
        invalidate();
    }

    /**
     * 获取纵向居中的基准线
     *
     * @param area
     *            画布的大小
     * @return 基准线要绘制的位置
     */
    private float getTextBaseline(RectF area) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Half the sum of top and bottom, less half the font's top and bottom offsets (top is
        // negative), centers the glyph box: for an area from 0 to 40 with fm.top -30 and fm.bottom
        // 8, the baseline is (0+40+30-8)/2 = 31.
        float baseLine = (area.top + area.bottom - fm.top - fm.bottom) / 2f;
        return baseLine;
    }

    /**
     * 初始化
     */
    private void initPaint() {
        // paint is the TextView's own TextPaint, so the colour and CENTER alignment set here stay
        // on it.
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 测量宽度
     *
     * @param widthMeasureSpec
     *            宽度测绘参数
     * @return 测量宽度
     */
    private int measureTextWidth(int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Used in path mode, where textBounds holds the whole string's bounds: EXACTLY takes the
        // spec size, AT_MOST caps the natural width plus horizontal padding, and UNSPECIFIED
        // leaves it uncapped.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = textBounds.width() + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 计算竖向文字的整体宽度
     *
     * @return 宽度
     */
    private float computeColumnsWidth() {
        float result = 0f;
        // Both branches give one character's width times the column count plus horizontal padding:
        // 3 columns of 20px with 8px padding on each side is 76.
        if (getColumnNum() == 1) {
            result = getOneWordWidth() + getPaddingLeft() + getPaddingRight();
        } else {
            result = getOneWordWidth() * getColumnNum() + getPaddingLeft() + getPaddingRight();
        }
        return result;
    }

    /**
     * 每列放的字数
     *
     * @return 字数
     */
    private int getColWordCount() {
        // Truncates: a column height of 100 with 30px characters holds 3 characters. A column lower
        // than one character still holds one.
        return Math.max(1, (int) (columnHeight / getOneWordHeight()));
    }

    /**
     * 文字的总列数
     *
     * @return 列数
     */
    private int getColumnNum() {
        // Ceiling division of the character count by characters per column: 7 characters at 3 per
        // column gives 7/3 = 2 with remainder 1, so 3 columns.
        int result = getColWordCount();
        int i = getText().length() / result;
        return getText().length() % result > 0 ? i + 1 : i;
    }

    /**
     * 获取单个字的高度
     *
     * @return 高度
     */
    private float getOneWordHeight() {
        Rect rect = new Rect();
        String text = getText().toString();
        // Only the first character is measured, and its tight glyph height stands for every
        // character; the text must be non-empty, which both callers check first.
        paint.getTextBounds(text.substring(0, 1), 0, 1, rect);
        return rect.height();
    }

    /**
     * 获取一个字的宽度
     *
     * @return 宽度
     */
    private float getOneWordWidth() {
        String text = getText().toString();
        // The advance width of the first character serves as the width of every column.
        return paint.measureText(text.substring(0, 1));
    }

    /**
     * 测量竖向文字的高度
     *
     * @param heightMeasureSpec
     *            高度测绘参数
     * @return 高度
     */
    private int measureColumnHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Without an exact size, every character is stacked in a single column; AT_MOST caps
            // that height, and the smaller column height then makes getColumnNum split the text
            // into more columns.
            result = (int) (getOneWordHeight() * getText().length());
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量竖向文字的宽度
     *
     * @param widthMeasureSpec
     *            宽度测绘参数
     * @return 宽度
     */
    private int measureColumnWidth(int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // AT_MOST does not cap the width here, so the computed column width is used even when
            // it exceeds the spec size.
            result = (int) computeColumnsWidth();
        }
        return result;
    }

    /**
     * 测量高度
     *
     * @param heightMeasureSpec
     *            高度测绘参数
     * @return 测量高度
     */
    private int measureTextHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // textBounds comes from the whole string in onMeasure, which passes the width spec
            // here because path mode swaps the axes.
            result = textBounds.height() + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    // 沿竖直路径绘制文字
    private void drawTextOnPath(Canvas canvas) {
        canvas.save();
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        // 根据文字方向计算路径的起点和终点
        Path textPath = new Path();
        // Direction 0 draws a line downward and direction 1 draws one upward, offset right by the
        // text height; both are centered, so in a 100 by 200 view with bounds 150 wide and 20
        // high, direction 0 runs from (40, 25) to (40, 175) and direction 1 runs from (120, 175)
        // to (120, 25).
        if (textDirection == 0) {
            startX = (getWidth() - textBounds.height()) >> 1;
            startY = (getHeight() - textBounds.width()) >> 1;
            endX = (getWidth() - textBounds.height()) >> 1;
            endY = (getHeight() + textBounds.width()) >> 1;
        } else if (textDirection == 1) {
            startX = (getWidth() + textBounds.height()) >> 1;
            startY = (getHeight() + textBounds.width()) >> 1;
            endX = (getWidth() + textBounds.height()) >> 1;
            endY = (getHeight() - textBounds.width()) >> 1;
        }
        textPath.moveTo(startX, startY);
        textPath.lineTo(endX, endY);
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        // The path is as long as the measured text width, so the whole string runs along it with
        // zero offsets.
        canvas.drawTextOnPath(getText().toString(), textPath, 0, 0, getPaint());
        canvas.restore();
    }

    /**
     * 创建一个私用的Bounds缓存
     */
    private Rect textBounds = new Rect();

    /*
     * 构造函数区
     */
    public FLTextView(Context context) {
        super(context);
    }

    public FLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 设置构造区
     */

    /**
     * 两端对齐设定
     *
     * @param ContentJustify
     */
    public void setContentJustify(boolean ContentJustify) {
        // Only stored; it takes effect at the next draw, and nothing here requests one.
        this.justify = ContentJustify;
    }

    /**
     * 设置文字方向
     *
     * @param ContentOrientation
     */
    public void setContentOrientation(boolean ContentOrientation) {
        // Only stored; the rotation is applied in onDraw the next time the view is drawn.
        this.orientation = ContentOrientation;
    }

    /**
     * 设置纵向
     *
     * @param ctentVertical
     *            纵向
     */
    public void setContentVertical(boolean ctentVertical) {
        this.vertical = ctentVertical;
        // 竖向排列需重新测量
        requestLayout();
        invalidate();
    }

    /**
     * 设置横向展示开始位置 1：左侧 0：右侧
     *
     * @param start
     */
    public void setStart(int start) {
        this.start = start;
        // 起始位置变化后重绘
        invalidate();
    }

    /*
     * 绘制区
     */

    /**
     * 绘制两端对齐的文本
     *
     * @param canvas
     *            画布
     */
    private void setJustifyType(Canvas canvas) {
        // 1.获取画笔
        TextPaint paint = getPaint();
        // 2.设置字体颜色
        paint.setColor(getCurrentTextColor());
        // 3.设置画笔的绘制状态
        paint.drawableState = getDrawableState();
        // 4.获取文本
        CharSequence charSequence = getText();
        // Only a plain String is justified; other CharSequence types, such as spanned text, draw
        // nothing in this mode because the normal drawing is skipped.
        if (charSequence instanceof String) {
            String text = (String) charSequence;
            Layout layout = getLayout();
            // 获取行数
            int lineCount = layout.getLineCount();
            for (int i = 0; i < lineCount; i++) {
                // 获取行基线
                int lineBaseline = layout.getLineBaseline(i) + getPaddingTop();
                // 获取行起点
                int start = layout.getLineStart(i);
                // 获取行终点
                int end = layout.getLineEnd(i);
                // The last line is drawn unspaced at the left padding, and break ends the loop
                // there.
                if (i == lineCount - 1) {
                    canvas.drawText(text.substring(start), getPaddingLeft(), lineBaseline, paint);
                    break;
                }
                // The substring keeps a trailing newline when the line ends a paragraph, and
                // drawJustifiedLine uses that newline to leave the line unjustified.
                String line = text.substring(start, end);
                // 计算本行长度
                float width = Layout.getDesiredWidth(text, start, end, paint);
                /*----------实现两端对齐重点区------------*/
                drawJustifiedLine(canvas, line, lineBaseline, width, paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mode priority: vertical (with text) first, then path drawing, then justify, then rotate or plain.
        if (vertical && getText().length() > 0) {
            // 竖向排列文字
            // 每列放的字数
            int countInRow = getColWordCount();
            // 单个字的长宽
            float width = getOneWordWidth();
            float height = getOneWordHeight();
            int columnNum = getColumnNum();
            // 当前列
            int colNum = 0;
            for (int i = 0; i < getText().length(); i++) {
                String char_ = String.valueOf(getText().charAt(i));
                // colPos is the row within a column: with 3 characters per column, character 4
                // lands in row 1.
                int colPos = i % countInRow;
                // 当前列中的行号，单列时为字符序号
                int rowPos = columnNum == 1 ? i : colPos;
                // 多列时计算当前列
                if (columnNum > 1) {
                    // Integer division gives the column: character 7 with 3 per column is in
                    // column 2; with one column, colNum stays 0.
                    colNum = i / countInRow;
                }
                drawCharAt(width, height, colNum, rowPos, char_, canvas);
            }
        } else if (textDirection == 0 || textDirection == 1) {
            // 沿路径绘制文字
            drawTextOnPath(canvas);
        } else {
            // 正常的文字方式
            // 两端对齐的方式
            if (justify) {
                setJustifyType(canvas);
            } else {
                if (orientation) {
                    // Pivoting at half the height on both axes turns the view 90 degrees so that
                    // its top-left square of side h maps onto itself, and the rotated view spans h
                    // wide and w tall from the same corner.
                    setPivotX(MeasureSpec.getSize(getMeasuredHeight()) / 2.0f);
                    setPivotY(MeasureSpec.getSize(getMeasuredHeight()) / 2.0f);
                    setRotation(90);
                }
                super.onDraw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the TextView has its layout and size; the vertical and
        // path branches then overwrite the size, and every other mode keeps the TextView's own.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (vertical && getText().length() > 0) {
            // 竖向展示
            initPaint();
            // columnHeight only shrinks: the first pass stores the measured height, and later
            // passes replace it only with a smaller one, so offering more room later does not
            // enlarge the columns.
            int columnHeight1 = measureColumnHeight(heightMeasureSpec);
            if (columnHeight == -1) {
                // 当前的列高没有初始化
                columnHeight = columnHeight1;
            } else {
                if (columnHeight > columnHeight1) {
                    columnHeight = columnHeight1;
                }
            }
            // Kept in a field because drawCharAt mirrors columns from it when start is not 1.
            measuredWidth = measureColumnWidth(widthMeasureSpec);
            setMeasuredDimension(measuredWidth, columnHeight);

        } else {
            // 横向
            if (textDirection == 0 || textDirection == 1) {
                initPaint();
                // The bounds of the whole string go into textBounds for the measure helpers and
                // drawTextOnPath.
                paint.getTextBounds(getText().toString(), 0, getText().length(), textBounds);
                // Width and height are swapped for the upright path: bounds 150 by 20 with no
                // padding under UNSPECIFIED specs give a view 20 wide and 150 tall, and each
                // helper receives the other axis's spec.
                setMeasuredDimension(measureTextHeight(widthMeasureSpec), measureTextWidth(heightMeasureSpec));
            }
        }
    }
}
