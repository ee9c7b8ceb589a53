/*
 * Parses and applies the layer color of a horizontal progress view; both steps fall back to
 * DEFAULT_LAYER_COLOR.
 */
package com.huawei.quickcard.views.progress;

import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;

import androidx.annotation.NonNull;

/**
 * {@link HorizontalProgressView} layer color attribute.
 *
 */
public class LayerColorStyle implements PropertyProcessor<HorizontalProgressView> {
    private static final int DEFAULT_LAYER_COLOR = 0xfff0f0f0;

    @Override
    public void setProperty(@NonNull HorizontalProgressView view, String
            attrName, QuickCardValue value) {
        // Null, the shared EMPTY instance or a value without a number reset the layer color to the
        // default rather than keeping the previous color.
        if (value == null || value == QuickCardValue.EMPTY || (value.getNumber() == null)) {
            view.setLayerColor(DEFAULT_LAYER_COLOR);
        } else {
            view.setLayerColor(value.getNumber().intValue());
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
        return ParserHelper.parseToColor(data, DEFAULT_LAYER_COLOR);
    }
}
