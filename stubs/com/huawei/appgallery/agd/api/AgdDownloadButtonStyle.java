// Stand-in for the app store client's download button style: text colour and background of the
// normal, processing (downloading) and waiting states.
package com.huawei.appgallery.agd.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class AgdDownloadButtonStyle {
    private final Style normalStyle = new Style(new ColorDrawable(0xFF256FFF), Color.WHITE);

    private final Style processingStyle = new Style(new ColorDrawable(0xFF9DBDFF), Color.WHITE);

    private final Style waitingStyle = new Style(new ColorDrawable(0xFFB0B0B0), Color.WHITE);

    public AgdDownloadButtonStyle(Context context) {
    }

    public Style getNormalStyle() {
        return normalStyle;
    }

    public Style getProcessingStyle() {
        return processingStyle;
    }

    public Style getWaitingStyle() {
        return waitingStyle;
    }

    /**
     * The look of one state.
     */
    public static class Style {
        private Drawable background;

        private int textColor;

        Style(Drawable background, int textColor) {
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
