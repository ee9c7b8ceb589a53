/*
 * Parses and applies the fill color of a horizontal progress view, falling back to DEFAULT_COLOR
 * both when parsing and when applying.
 */
package com.huawei.quickcard.views.progress;

import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;

import androidx.annotation.NonNull;

/**
 * {@link HorizontalProgressView} color attribute.
 *
 */
public class ColorStyle implements PropertyProcessor<HorizontalProgressView> {
    /**
     * Default color
     */
    public static final int DEFAULT_COLOR = 0xff33b4ff;
    @Override
    public void setProperty(@NonNull HorizontalProgressView view, String
            attrName, QuickCardValue value) {
        // Null, the shared EMPTY instance or a value without a number all reset the color to the
        // default instead of leaving the previous one in place.
        if (value == null || value == QuickCardValue.EMPTY || (value.getNumber() == null)) {
            view.setColor(DEFAULT_COLOR);
        } else {
            view.setColor(value.getNumber().intValue());
        }
    }

    /**
     * Parsing color value.
     *
     * @param name attribute name.
     * @param data attribute data.
     * @return layoutValue.
     */
    @NonNull
    @Override
    public QuickCardValue parseToValue(String name, Object data) {
        return ParserHelper.parseToColor(data, DEFAULT_COLOR);
    }
}
