/*
 * Parses the percent attribute to a whole number and sets it on a horizontal progress view, using
 * 0 for anything that cannot be read.
 */
package com.huawei.quickcard.views.progress;

import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;

import androidx.annotation.NonNull;

/**
 * {@link HorizontalProgressView} percent attribute.
 *
 */
public class PercentAttribute implements PropertyProcessor<HorizontalProgressView> {
    @Override
    public void setProperty(@NonNull HorizontalProgressView view, String
            attrName, QuickCardValue value) {
        if (value == null || value == QuickCardValue.EMPTY || (value.getNumber() == null)) {
            view.setPercent(0);
        } else {
            view.setPercent(value.getNumber().intValue());
        }
    }

    @NonNull
    @Override
    public QuickCardValue parseToValue(String name, Object object) {
        // Any other type, including null, keeps 0.
        int num = 0;
        if (object instanceof Number) {
            // Numbers are truncated toward zero, e.g. 42.9 becomes 42.
            num = ((Number) object).intValue();
        } else if (object instanceof String) {
            try {
                // Only plain integer text parses; input such as "50%" or "42.5" throws and yields
                // 0.
                num = Integer.parseInt((String) object);
            } catch (NumberFormatException e) {
                // not a number, percent stays 0
                num = 0;
            }
        }
        return new QuickCardValue.NumberValue(num);
    }
}
