package com.huawei.quickcard.utils;

import android.content.Context;
import android.view.View;

/**
 * Size helpers of the quick card views.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The density a card is laid out with: the density of the card's own context when it has one,
     * else the screen's.
     */
    public static float getConfigDensity(Context context, Context cardContext) {
        Context source = cardContext != null ? cardContext : context;
        return source != null ? source.getResources().getDisplayMetrics().density : 1f;
    }

    /**
     * The context of the card the view is in: the view's own context.
     */
    public static Context getCardContext(View view) {
        return view != null ? view.getContext() : null;
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2IntPx(float density, float dp) {
        return Math.round(dp * density);
    }

    public static float parseFloat(String text, float fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
