package com.huawei.quickcard.views.progress;

import com.huawei.quickcard.framework.processor.DirProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;

import androidx.annotation.NonNull;

/**
 * {@link HorizontalProgressView} direction attribute.
 *
 */
public class ProgressDir extends DirProcessor<HorizontalProgressView> {
    /**
     * Set component direction.
     *
     * @param component target component
     * @param name style name
     * @param value style value
     */
    @Override
    public void setProperty(@NonNull HorizontalProgressView component, String name,
        QuickCardValue value) {
        // Null, EMPTY or non-string values fall back to "auto" and also call setAutoDirection.
        if (value == null || QuickCardValue.EMPTY.equals(value) ||
                (value.getString() == null)) {
            component.setDirection("auto");
            setAutoDirection(component);
        } else {
            // Explicit strings are passed through without checking.
            component.setDirection(value.getString());
        }
    }
}
