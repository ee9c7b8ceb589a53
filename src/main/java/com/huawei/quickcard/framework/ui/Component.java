package com.huawei.quickcard.framework.ui;

import android.content.Context;
import android.view.View;

import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;

import java.util.HashMap;
import java.util.Map;

/**
 * A quick card component: it makes its view and applies the attributes of the card to it, each
 * through the processor registered for the attribute's name.
 *
 * @param <T> the view type
 */
public abstract class Component<T extends View> {
    private final Map<String, PropertyProcessor<? super T>> processors = new HashMap<>();

    protected void addProcessor(String name, PropertyProcessor<? super T> processor) {
        processors.put(name, processor);
    }

    protected abstract T createViewImpl(Context context);

    /**
     * The component's view.
     */
    public T createView(Context context) {
        return createViewImpl(context);
    }

    /**
     * The name the component is used under.
     */
    public abstract String getName();

    /**
     * All names the component is used under; its name by default.
     */
    public String[] getNames() {
        return new String[] {getName()};
    }

    /**
     * Parses the attribute's data and applies it to the view; false when the component has no
     * processor for the attribute.
     */
    public boolean setAttribute(T view, String name, Object data) {
        PropertyProcessor<? super T> processor = processors.get(name);
        if (processor == null) {
            return false;
        }
        QuickCardValue value = data == null ? QuickCardValue.EMPTY : processor.parseToValue(name, data);
        processor.setProperty(view, name, value);
        return true;
    }
}
