package com.huawei.flexiblelayout.css.adapter;

import android.view.View;

/**
 * Makes the render adapter of a view.
 */
public interface RenderAdapterFactory {
    RenderAdapter create(View view);
}
