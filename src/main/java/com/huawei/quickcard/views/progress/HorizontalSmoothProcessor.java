/*
 * Turns the smooth attribute into a boolean and passes it to the view's setSmoothEnable.
 */
package com.huawei.quickcard.views.progress;

import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import androidx.annotation.NonNull;

/**
 * Smooth style
 *
 */
public class HorizontalSmoothProcessor<T extends HorizontalProgressView> implements PropertyProcessor<T> {
    @Override
    public void setProperty(@NonNull T view, String name, QuickCardValue value) {
        // Anything invalid or not a boolean turns smoothing off, matching the false default used
        // when parsing.
        if (QuickCardValueUtil.isInvalidValue(value) || !value.isBool()) {
            view.setSmoothEnable(false);
            return;
        }
        view.setSmoothEnable(value.getBoolean());
    }

    @NonNull
    @Override
    public QuickCardValue parseToValue(String name, Object object) {
        return ParserHelper.parseToBool(object, false);
    }
}
