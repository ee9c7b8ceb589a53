/*
 * Applies the color attribute of a circular progress view: raw input is parsed to a color with
 * DEFAULT_COLOR as fallback, then set on the view as an int.
 */
package com.huawei.quickcard.views.progress;

import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import androidx.annotation.NonNull;

/**
 * {@link CircularProgressView} color attribute.
 */
public class CircularColorProcessor<T extends CircularProgressView> implements PropertyProcessor<T> {
    /**
     * Default color
     */
    public static final int DEFAULT_COLOR = 0xff33b4ff;
    @Override
    public void setProperty(@NonNull T view, String name, QuickCardValue value) {
        // An invalid or non-numeric value resets the bar to DEFAULT_COLOR rather than keeping the
        // previous color.
        if (QuickCardValueUtil.isInvalidValue(value) || !value.isNumber()) {
            view.setProgressBarColor(DEFAULT_COLOR);
            return;
        }
        view.setProgressBarColor(value.getNumber().intValue());
    }

    @NonNull
    @Override
    public QuickCardValue parseToValue(String name, Object object) {
        return ParserHelper.parseToColor(object, DEFAULT_COLOR);
    }
}
