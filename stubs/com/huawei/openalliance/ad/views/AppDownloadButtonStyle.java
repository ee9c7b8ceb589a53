// Stand-in for the ad service's download button style: background and text colour for the
// button's normal, processing (downloading) and installing states.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class AppDownloadButtonStyle {
    private static final int NORMAL_BACKGROUND = 0xFF256FFF;

    private static final int PROCESSING_BACKGROUND = 0xFF9DBDFF;

    private static final int INSTALLING_BACKGROUND = 0xFFB0B0B0;

    protected final Style normalStyle = new Style(new ColorDrawable(NORMAL_BACKGROUND), Color.WHITE);

    protected final Style processingStyle = new Style(new ColorDrawable(PROCESSING_BACKGROUND), Color.WHITE);

    protected final Style installingStyle = new Style(new ColorDrawable(INSTALLING_BACKGROUND), Color.WHITE);

    private Drawable cancelBtnDrawable;

    public AppDownloadButtonStyle(Context context) {
    }

    /**
     * The drawable of the button that cancels a download.
     */
    public void setCancelBtnDrawable(Drawable drawable) {
        this.cancelBtnDrawable = drawable;
    }

    /**
     * The style of the given state.
     */
    Style styleOf(com.huawei.openalliance.ad.download.app.AppStatus status) {
        if (status == com.huawei.openalliance.ad.download.app.AppStatus.DOWNLOADING
                || status == com.huawei.openalliance.ad.download.app.AppStatus.PAUSE) {
            return processingStyle;
        }
        if (status == com.huawei.openalliance.ad.download.app.AppStatus.INSTALLING) {
            return installingStyle;
        }
        return normalStyle;
    }

    /**
     * The look of one state.
     */
    public static class Style {
        private Drawable background;

        private int textColor;

        public Style(Drawable background, int textColor) {
            this.background = background;
            this.textColor = textColor;
        }

        public Drawable getBackground() {
            return background;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }
}
