// Stand-in for the ad service's progress button: a button whose background drawable shows a
// progress (as its level, 0 to 10000) under its text.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Button;

import com.huawei.openalliance.ad.download.app.AppStatus;

public class ProgressButton extends Button {
    private static final int MAX_PROGRESS = 100;

    private static final int MAX_LEVEL = 10000;

    private Drawable progressDrawable;

    private int progress;

    private boolean fixedWidth;

    protected AppStatus status = AppStatus.DOWNLOAD;

    public ProgressButton(Context context) {
        super(context);
        setAllCaps(false);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setProgressDrawable(Drawable drawable) {
        this.progressDrawable = drawable;
        setBackground(drawable);
        applyLevel();
    }

    /**
     * The progress, 0 to 100; values outside are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        applyLevel();
    }

    public int getProgress() {
        return progress;
    }

    private void applyLevel() {
        if (progressDrawable != null) {
            progressDrawable.setLevel(progress * (MAX_LEVEL / MAX_PROGRESS));
        }
    }

    /**
     * A null or empty family keeps the default typeface.
     */
    public void setFontFamily(String fontFamily) {
        if (!TextUtils.isEmpty(fontFamily)) {
            setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
        }
    }

    /**
     * With a fixed width the text never changes the button's width: longer texts are cut.
     */
    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
        setHorizontallyScrolling(!fixedWidth);
        requestLayout();
    }

    public boolean isFixedWidth() {
        return fixedWidth;
    }

    public AppStatus getStatus() {
        return status;
    }
}
