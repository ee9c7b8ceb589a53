package com.huawei.flexiblelayout.css.adapter;

/**
 * The adapter of a plain view: the common properties (background, opacity, padding, size,
 * alignment, visibility) are applied by the style sheet itself, so its table is empty.
 */
public class ViewAdapter extends RenderAdapter {
    public static final RenderAdapterFactory FACTORY = view -> new ViewAdapter();

    protected static final MethodTable CSS_PROPERTY_METHOD = new MethodTable(null);

    @Override
    protected MethodTable getMethodTable() {
        return CSS_PROPERTY_METHOD;
    }
}
