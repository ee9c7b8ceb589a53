package com.huawei.quickcard.framework.parser;

import android.graphics.Color;

import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * Parses attribute data into values.
 */
public final class ParserHelper {
    private ParserHelper() {
    }

    /**
     * A color from a number or a color text ("#RRGGBB", "#AARRGGBB" or a color name); the
     * fallback when the data is no color.
     */
    public static QuickCardValue parseToColor(Object data, int fallback) {
        if (data instanceof Number) {
            return new QuickCardValue.NumberValue(((Number) data).intValue());
        }
        if (data instanceof String) {
            try {
                return new QuickCardValue.NumberValue(Color.parseColor(((String) data).trim()));
            } catch (IllegalArgumentException e) {
                return new QuickCardValue.NumberValue(fallback);
            }
        }
        return new QuickCardValue.NumberValue(fallback);
    }

    /**
     * A boolean from a boolean or the text "true"/"false"; the fallback otherwise.
     */
    public static QuickCardValue parseToBool(Object data, boolean fallback) {
        if (data instanceof Boolean) {
            return new QuickCardValue.BoolValue((Boolean) data);
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            if ("true".equalsIgnoreCase(text)) {
                return new QuickCardValue.BoolValue(true);
            }
            if ("false".equalsIgnoreCase(text)) {
                return new QuickCardValue.BoolValue(false);
            }
        }
        return new QuickCardValue.BoolValue(fallback);
    }
}
