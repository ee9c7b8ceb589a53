/*
 * Text button that doubles as a download progress bar: in the working state its rounded background
 * fills from left to right up to progress/maxProgress, and the label changes color exactly where
 * the fill edge crosses it. onDraw paints the background first, which stores progressRatio, then
 * the text, which reuses that ratio, so the two steps must stay in that order. Colors and corner
 * radius come from XML attributes, and state, progress and label survive configuration changes
 * through ProgressSavedState.
 */
package com.huawei.gamecenter.gepsdk.game.rewardad.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.gamecenter.gepsdk.game.R;

import java.util.Locale;

import unnamed.GameDisplayUtils;

/**
 * 激励广告下载进度条
 */
public class DownloadProgressButton extends androidx.appcompat.widget.AppCompatTextView {
    private int backgroundColor;
    private int backgroundSecondColor;
    private float radius;
    private int textColor;
    private int textCoverColor;
    private volatile Paint textPaint;
    private Paint bgPaint;

    private Context context;
    private CharSequence currentText;
    /**
     * Starts at -1, but init resets it to 0 outside edit mode; maxProgress is fixed at 100, so
     * progress reads as a percentage.
     */
    private float progress = -1f;
    private int state;
    private int maxProgress;
    private float progressRatio;


    /**
     * Delegates to the two-argument constructor with no attributes, so the defaults from resources
     * apply.
     */
    public DownloadProgressButton(Context context) {
        this(context, null);
        this.context = context;
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Skipped in layout editor preview, which also skips the custom drawing in onDraw; the
        // paints stay null there.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
            init();
        }
    }

    private void init() {
        maxProgress = 100;
        progress = 0;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(GameDisplayUtils.dpToPx(context, 14));
        // Gives this view a software layer; the paint passed here is the one used when the layer
        // is composited.
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint);

        state = STATE_NORMAL;
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
        backgroundColor = attributes.getColor(R.styleable.DownloadProgressButton_progressBtn_background_color,
                getResources().getColor(R.color.gep_sdk_blue_bg));

        backgroundSecondColor =
                attributes.getColor(R.styleable.DownloadProgressButton_progressBtn_background_second_color,
                        getResources().getColor(R.color.gep_sdk_button_press_bg));

        // The measured height is still 0 during construction, so without the attribute the radius
        // is 0 here, and drawBackground later replaces it with half the measured height, which
        // gives pill-shaped ends.
        radius = attributes.getFloat(R.styleable.DownloadProgressButton_progressBtn_radius, getMeasuredHeight() / 2f);

        textColor = attributes.getColor(R.styleable.DownloadProgressButton_progressBtn_text_color,
                getResources().getColor(R.color.text_color_white));
        textCoverColor = attributes.getColor(R.styleable.DownloadProgressButton_progressBtn_text_coverColor,
                getResources().getColor(R.color.text_color_white));
        attributes.recycle();
    }

    private void drawBackground(Canvas canvas) {
        RectF rect = new RectF();
        if (radius == 0) {
            radius = getMeasuredHeight() / 2f;
        }

        // Insets the shape by 2 px on every side of the view bounds.
        rect.left = 2;
        rect.top = 2;
        rect.right = getMeasuredWidth() - 2;
        rect.bottom = getMeasuredHeight() - 2;

        switch (state) {
            case STATE_NORMAL:
                if (bgPaint.getShader() != null) {
                    bgPaint.setShader(null);
                }
                bgPaint.setColor(backgroundColor);
                break;

            case STATE_WORK:
                // Example: progress 40 of 100 gives 0.4; the stops at 0.4 and 0.401 make a hard
                // edge, with backgroundColor over the left 40% of the width and
                // backgroundSecondColor over the rest, and CLAMP extends each end color.
                progressRatio = progress / (maxProgress + 0f);
                Shader bgShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[] {
                        backgroundColor, backgroundSecondColor
                }, new float[] {
                        progressRatio, progressRatio + 0.001f
                }, Shader.TileMode.CLAMP);
                bgPaint.setColor(backgroundColor);
                bgPaint.setShader(bgShader);
                break;

            case STATE_WAIT:
                bgPaint.setShader(null);
                bgPaint.setColor(backgroundColor);
                break;
            // For an unknown state, no background is drawn.
            default:
                return;
        }
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
    }

    private void drawText(Canvas canvas) {
        // Centers the text vertically, since ascent is negative and descent positive. Example:
        // canvas height 100, ascent -30 and descent 10 give a baseline of 50 - (-10) = 60.
        float baseline = canvas.getHeight() / 2f - (textPaint.descent() / 2f + textPaint.ascent() / 2);
        // A null label is treated as empty, and the field keeps the empty value afterwards.
        if (currentText == null) {
            currentText = "";
        }

        // Uppercased with Locale.ROOT, so the result does not depend on the device language.
        String text = currentText.toString().toUpperCase(Locale.ROOT);
        float readTextWidth = textPaint.measureText(text);

        switch (state) {
            case STATE_NORMAL:
                textPaint.setShader(null);
                textPaint.setColor(textCoverColor);
                canvas.drawText(text, (getMeasuredWidth() - readTextWidth) / 2f, baseline, textPaint);
                break;

            case STATE_WORK:
                // Example: width 200, text width 80 and ratio 0.5 give progressPoint 100, left 60,
                // right 140, gradientPoint 40 and ratio 0.5, so the left half of the label uses
                // textCoverColor and the right half textColor.
                float progressPoint = getMeasuredWidth() * progressRatio;
                float left = getMeasuredWidth() / 2f - readTextWidth / 2f;
                float right = getMeasuredWidth() / 2f + readTextWidth / 2f;
                float gradientPoint = (progressPoint + readTextWidth / 2f - getMeasuredWidth() / 2f);

                float ratio = 0f;
                // Guards against division by zero when the label is empty.
                if (readTextWidth != 0) {
                    ratio = gradientPoint / readTextWidth;
                }

                // If the fill has not reached the label, it is plain textColor; past the label's
                // right edge it is all textCoverColor; in between, a hard-edged gradient splits
                // the label at the fill edge.
                if (progressPoint <= left) {
                    textPaint.setShader(null);
                    textPaint.setColor(textColor);
                } else if (left < progressPoint && progressPoint <= right) {
                    Shader textShader = new LinearGradient((getMeasuredWidth() - readTextWidth) / 2f, 0,
                            (getMeasuredWidth() + readTextWidth) / 2f, 0, new int[] {
                            textCoverColor, textColor
                    }, new float[] {
                            ratio, ratio + 0.001f
                    }, Shader.TileMode.CLAMP);

                    textPaint.setColor(textColor);
                    textPaint.setShader(textShader);
                } else {
                    textPaint.setShader(null);
                    textPaint.setColor(textCoverColor);
                }
                canvas.drawText(text, (getMeasuredWidth() - readTextWidth) / 2f, baseline, textPaint);
                break;

            case STATE_WAIT:
                textPaint.setShader(null);
                textPaint.setColor(textCoverColor);
                canvas.drawText(text, (getMeasuredWidth() - readTextWidth) / 2f, baseline, textPaint);
                break;
            default:
                break;
        }
        // Each draw resizes the view width to the label width plus 24 dp, so the button follows
        // its text.
        setWidth((int) readTextWidth + GameDisplayUtils.dpToPx(context, 24));
    }

    private void drawContent(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }

    /**
     * 获取按钮状态
     * @return 状态
     */
    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // TextView draws its own content first, and the custom background and label are painted
        // over it.
        super.onDraw(canvas);
        if (!isInEditMode()) {
            drawContent(canvas);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restores the state, progress and label written by onSaveInstanceState, after handing the
        // wrapped super state to TextView.
        if (state instanceof ProgressSavedState) {
            ProgressSavedState savedState = (ProgressSavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.state = savedState.state;
            progress = savedState.progress;
            currentText = savedState.text;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Progress is stored as an int; values set through setProgress are already ints, so
        // nothing is lost.
        return new ProgressSavedState(superState, (int) progress, state,
                currentText == null ? null : currentText.toString());
    }
    /**
     * 设置按钮文字
     * @param text 文字
     */
    public void setCurrentText(CharSequence text) {
        currentText = text;
        invalidate();
    }
    /**
     * 设置下载进度
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Does not invalidate, so the new value appears on the next redraw, such as one triggered
        // by setState or setCurrentText.
        this.progress = progress;
    }

    /**
     * 设置按钮状态
     * @param state 状态
     * @see #STATE_NORMAL 正常按钮
     * @see #STATE_WAIT 等待状态
     * @see #STATE_WORK 下载中状态
     */
    public void setState(int state) {
        // Setting the current state again does nothing and causes no redraw.
        if (this.state != state) {
            this.state = state;
            invalidate();
            return;
        }
    }
    /**
     * 正常状态
     */
    private static final int STATE_NORMAL = 0;
    /**
     * 下载过程
     */
    private static final int STATE_WORK = 1;
    /**
     * 等待状态
     */
    private static final int STATE_WAIT = 2;

    /**
     * 进度条状态存储
     */
    public static class ProgressSavedState extends BaseSavedState {
        private final int state;
        private final String text;
        private final int progress;

        /**
         * Reads the fields in the same order writeToParcel writes them: progress, state, text.
         */
        private ProgressSavedState(Parcel parcel) {
            super(parcel);
            progress = parcel.readInt();
            state = parcel.readInt();
            text = parcel.readString();
        }

        /**
         * @param parcelable p
         * @param progress   当前状态下的进度
         * @param state      按钮状态
         * @param text       按钮的文字
         */
        public ProgressSavedState(Parcelable parcelable, int progress, int state, String text) {
            super(parcelable);
            this.progress = progress;
            this.state = state;
            this.text = text;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeInt(progress);
            out.writeInt(state);
            out.writeString(text);
        }

        /**
         * Creator that Android uses to rebuild the saved state from a Parcel.
         */
        public static final Creator<ProgressSavedState> CREATOR = new Creator<ProgressSavedState>() {
            @Override
            public ProgressSavedState createFromParcel(Parcel source) {
                return new ProgressSavedState(source);
            }

            @Override
            public ProgressSavedState[] newArray(int size) {
                return new ProgressSavedState[size];
            }
        };
    }
}
