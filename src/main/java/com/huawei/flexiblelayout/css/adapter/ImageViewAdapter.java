package com.huawei.flexiblelayout.css.adapter;

/**
 * The adapter of image views; subclasses add the properties of their image views to its table.
 */
public class ImageViewAdapter extends ViewAdapter {
    public static final RenderAdapterFactory FACTORY = view -> new ImageViewAdapter();

    protected static final MethodTable CSS_PROPERTY_METHOD = new MethodTable(ViewAdapter.CSS_PROPERTY_METHOD);

    @Override
    protected MethodTable getMethodTable() {
        return CSS_PROPERTY_METHOD;
    }
}
