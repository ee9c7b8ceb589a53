package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadButtonStyle;

/**
 * The look of a card's download button, picked by a style key: {@link #STYLE_EMPHASIZED} is a
 * filled blue button with white text, any other key (such as {@link #STYLE_NORMAL}) a light
 * button with blue text. Both have rounded ends.
 */
public class DownloadButtonStyle extends ImDownloadButtonStyle {
    /**
     * Light button with blue text.
     */
    public static final String STYLE_NORMAL = "1";

    /**
     * Filled blue button with white text.
     */
    public static final String STYLE_EMPHASIZED = "2";

    private static final int BLUE = 0xFF256FFF;

    private static final int LIGHT_BLUE = 0xFF9DBDFF;

    private static final int LIGHT_GREY = 0x0D000000;

    private static final int GREY = 0xFFB0B0B0;

    private static final int WHITE = 0xFFFFFFFF;

    private static final float CORNER_DP = 16f;

    public DownloadButtonStyle(Context context, String styleKey) {
        super(context);
        float corner = CORNER_DP * context.getResources().getDisplayMetrics().density;
        boolean emphasized = STYLE_EMPHASIZED.equals(styleKey);
        normalStyle.setBackground(rounded(emphasized ? BLUE : LIGHT_GREY, corner));
        normalStyle.setTextColor(emphasized ? WHITE : BLUE);
        processingStyle.setBackground(rounded(emphasized ? LIGHT_BLUE : LIGHT_GREY, corner));
        processingStyle.setTextColor(emphasized ? WHITE : BLUE);
        installingStyle.setBackground(rounded(emphasized ? GREY : LIGHT_GREY, corner));
        installingStyle.setTextColor(emphasized ? WHITE : GREY);
    }

    private static GradientDrawable rounded(int color, float corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(corner);
        return drawable;
    }
}
