/*
 * Adds two CSS properties to the inherited image adapter table, object-fit and aspect-ratio,
 * registered once when the class loads. Each property maps to a method looked up on
 * CSSFLImageWrapper that takes the view and the value as a string. When a property is applied, the
 * shared generator builds that argument pair. FACTORY ignores the view it is given and returns a
 * new adapter each time.
 */
package com.huawei.materialui.adapter;

import android.widget.ImageView;

import com.huawei.flexiblelayout.css.adapter.ImageViewAdapter;
import com.huawei.flexiblelayout.css.adapter.RenderAdapter;
import com.huawei.flexiblelayout.css.adapter.RenderAdapterFactory;
import com.huawei.flexiblelayout.css.adapter.param.MethodSignature;
import com.huawei.flexiblelayout.css.adapter.param.Parameter;
import com.huawei.flexiblelayout.css.adapter.type.CSSPrimitive;
import com.huawei.materialui.cards.image.FLImageView;
import com.huawei.materialui.wrapper.CSSFLImageWrapper;

import java.lang.reflect.Method;

/**
 * Adapter for {@link ImageView}
 */
public class FLImageViewAdapter extends ImageViewAdapter {
    /**
     * Factory creating an FLImageViewAdapter
     */
    public static final RenderAdapterFactory FACTORY = view -> new FLImageViewAdapter();

    static {
        // The lookup needs the exact parameter types, so a signature change in the wrapper class
        // makes this lookup fail to match.
        Method method = RenderAdapter.getMethod(CSSFLImageWrapper.class, "setScaleType",
                                                ImageView.class, String.class);
        CSS_PROPERTY_METHOD.add("object-fit",
                                new MethodSignature(method, CSSFLImageWrapper.class, new ImageDrawableMethod()));

        method = RenderAdapter.getMethod(CSSFLImageWrapper.class, "setAspectRatio",
            FLImageView.class, String.class);
        CSS_PROPERTY_METHOD.add("aspect-ratio",
            new MethodSignature(method, CSSFLImageWrapper.class, new ImageDrawableMethod()));
    }

    /**
     * Turns a parsed CSS value into the argument array for the wrapper methods: the target view
     * first, then the value's string form.
     */
    private static class ImageDrawableMethod implements Parameter.Generator<CSSPrimitive> {
        @Override
        public Object get(Object object, CSSPrimitive property) {
            return new Object[]{object, property.asString()};
        }
    }
}
