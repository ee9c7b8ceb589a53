package com.huawei.flexiblelayout.css.adapter;

/**
 * The adapter of text views; subclasses add the properties of their text views to its table.
 */
public class TextViewAdapter extends ViewAdapter {
    public static final RenderAdapterFactory FACTORY = view -> new TextViewAdapter();

    protected static final MethodTable CSS_PROPERTY_METHOD = new MethodTable(ViewAdapter.CSS_PROPERTY_METHOD);

    @Override
    protected MethodTable getMethodTable() {
        return CSS_PROPERTY_METHOD;
    }
}
