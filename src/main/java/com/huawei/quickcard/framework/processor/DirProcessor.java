package com.huawei.quickcard.framework.processor;

import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.framework.value.QuickCardValue;

import java.util.Locale;

/**
 * The direction attribute ("ltr", "rtl" or "auto"): "auto" follows the language of the device.
 *
 * @param <T> the view type
 */
public abstract class DirProcessor<T extends View> implements PropertyProcessor<T> {
    @Override
    public QuickCardValue parseToValue(String name, Object data) {
        return data instanceof String ? new QuickCardValue.StringValue((String) data) : QuickCardValue.EMPTY;
    }

    /**
     * Lays the view out in the direction of the device's language.
     */
    protected void setAutoDirection(T view) {
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        view.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
