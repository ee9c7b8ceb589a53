/*
 * Parses the strokeWidth attribute as a dp length and sets it on a horizontal progress view in
 * whole pixels.
 */
package com.huawei.quickcard.views.progress;

import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.ViewUtils;

import androidx.annotation.NonNull;

/**
 * stroke width
 *
 */
public class StrokeWidthStyle implements PropertyProcessor<HorizontalProgressView> {
    @Override
    public void setProperty(@NonNull HorizontalProgressView view, String
            attrName, QuickCardValue value) {
        // Converts dp to integer pixels with the density ViewUtils reports for the view's context
        // and its card context.
        view.setStrokeWidth(ViewUtils.dip2IntPx(ViewUtils.getConfigDensity(view.getContext(),
                ViewUtils.getCardContext(view)), value.getDp()));
    }

    @NonNull
    @Override
    public QuickCardValue parseToValue(String name, Object object) {
        // Only text ending in dp is read, e.g. "4dp" becomes 4 with 0 as parse fallback; any other
        // input gives 0 dp.
        if (object instanceof String && ((String) object).endsWith("dp")) {
            return new QuickCardValue.DpValue(ViewUtils.parseFloat(
                    ((String) object).substring(0, ((String) object).length() - 2), 0));
        }
        return new QuickCardValue.DpValue(0);
    }
}
