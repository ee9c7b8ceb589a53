package com.huawei.quickcard.framework.processor;

import android.view.View;

import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * Parses one attribute of a component and applies it to the component's view.
 *
 * @param <T> the view type
 */
public interface PropertyProcessor<T extends View> {
    void setProperty(T view, String attrName, QuickCardValue value);

    QuickCardValue parseToValue(String name, Object data);
}
