/*
 * Adds text CSS properties to the inherited text adapter table, registered once in a static block
 * when the class loads. Most properties map to a CSSFLTextWrapper method taking the view and the
 * raw value string, with FontStyleMethod building that argument pair. font-weight differs: it
 * binds TextView.setTypeface directly, and FontWeightMethod converts the CSS value into a
 * Typeface. FACTORY ignores the view and returns a new adapter per call.
 */
package com.huawei.materialui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.huawei.flexiblelayout.css.adapter.RenderAdapter;
import com.huawei.flexiblelayout.css.adapter.RenderAdapterFactory;
import com.huawei.flexiblelayout.css.adapter.TextViewAdapter;
import com.huawei.flexiblelayout.css.adapter.param.MethodSignature;
import com.huawei.flexiblelayout.css.adapter.param.Parameter;
import com.huawei.flexiblelayout.css.adapter.type.CSSPrimitive;
import com.huawei.materialui.cards.text.FLTextView;
import com.huawei.materialui.wrapper.CSSFLTextWrapper;

import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.Logger;

/**
 * Adapter for {@link TextView}
 */
public class FLTextViewAdapter extends TextViewAdapter {
    /**
     * Adapter factory
     */
    public static final RenderAdapterFactory FACTORY = view -> new FLTextViewAdapter();
    private static final String TAG = "FLTextViewAdapter";

    static {
        // The parameter types must match the wrapper method exactly. Most entries expect an
        // FLTextView, while text-overflow accepts any TextView.
        Method method = RenderAdapter.getMethod(CSSFLTextWrapper.class, "setLineHeight",
                FLTextView.class, String.class);
        CSS_PROPERTY_METHOD.add("line-height",
                new MethodSignature(method, CSSFLTextWrapper.class, new FontStyleMethod()));

        method = RenderAdapter.getMethod(CSSFLTextWrapper.class, "setEllipsize",
                TextView.class, String.class);
        CSS_PROPERTY_METHOD.add("text-overflow",
                new MethodSignature(method, CSSFLTextWrapper.class, new FontStyleMethod()));

        method = RenderAdapter.getMethod(CSSFLTextWrapper.class, "setWritingMode",
                FLTextView.class, String.class);
        CSS_PROPERTY_METHOD.add("writing-mode",
                new MethodSignature(method, CSSFLTextWrapper.class, new FontStyleMethod()));

        method = RenderAdapter.getMethod(CSSFLTextWrapper.class, "setOrientation",
                FLTextView.class, String.class);
        CSS_PROPERTY_METHOD.add("text-orientation",
                new MethodSignature(method, CSSFLTextWrapper.class,
                        new FontStyleMethod()));

        method = RenderAdapter.getMethod(CSSFLTextWrapper.class, "setLetterSpacing",
                FLTextView.class, String.class);
        CSS_PROPERTY_METHOD.add("letter-spacing",
                new MethodSignature(method, CSSFLTextWrapper.class, new FontStyleMethod()));

        method = RenderAdapter.getMethod(CSSFLTextWrapper.class, "setGravity",
                FLTextView.class, String.class);
        CSS_PROPERTY_METHOD.add("text-align",
                new MethodSignature(method, CSSFLTextWrapper.class, new FontStyleMethod()));

        // This signature has no wrapper class and takes only a Typeface, so its generator returns
        // the Typeface itself rather than an argument array.
        method = RenderAdapter.getMethod(TextView.class, "setTypeface", Typeface.class);
        CSS_PROPERTY_METHOD.add("font-weight", new MethodSignature(method, new FontWeightMethod()));

        method = RenderAdapter.getMethod(CSSFLTextWrapper.class, "setFontFamily",
                FLTextView.class, String.class);
        CSS_PROPERTY_METHOD.add("font-family",
                new MethodSignature(method, CSSFLTextWrapper.class, new FontStyleMethod()));
    }

    /**
     * Builds the two-element argument array used by every wrapper-backed entry: the view, then the
     * value as text.
     */
    private static class FontStyleMethod implements Parameter.Generator<CSSPrimitive> {
        @Override
        public Object get(Object object, CSSPrimitive property) {
            return new Object[]{object, property.asString()};
        }
    }

    /**
     * Resolves a CSS font-weight into a Typeface that keeps the view's current family where it
     * can.
     */
    private static class FontWeightMethod implements Parameter.Generator<CSSPrimitive> {
        @Override
        public Object get(Object object, CSSPrimitive property) {
            Logger.warn("FLTextCSS", "FontWeightMethod");
            // A numeric value is used as the weight as is. A null result means the value is a
            // keyword, which the switch below maps.
            Integer weight = property.asInt();
            if (weight == null) {
                // Matching ignores case, so "Bold" gives 700 and "NORMAL" gives 400. A keyword not
                // listed, such as "semibold", returns Typeface.DEFAULT and drops the view's
                // current family.
                switch (property.asString().toLowerCase(Locale.ROOT)) {
                    case "normal": // fall through
                    case "regular":
                        weight = 400;
                        break;
                    case "light":
                        weight = 300;
                        break;
                    case "bold":
                        weight = 700;
                        break;
                    case "medium":
                        weight = 500;
                        break;
                    case "thin":
                        weight = 100;
                        break;
                    case "heavy": // fall through
                    case "black":
                        weight = 900;
                        break;
                    default:
                        return Typeface.DEFAULT;
                }
            }
            // Only an FLTextView supplies a base typeface. Any other object is rebuilt from
            // Typeface.DEFAULT.
            Typeface originTypeFace = Typeface.DEFAULT;
            if (object instanceof FLTextView) {
                originTypeFace = ((FLTextView) object).getTypeface();
                // Typeface.create with an explicit weight (100 to 1000) and italic set to false.
                // For example, weight 700 on a view using a serif family yields bold serif.
                Typeface typeface = Typeface.create(originTypeFace, weight, false);
                if (typeface != null) {
                    return typeface;
                }
                return Typeface.DEFAULT;
            } else {
                Typeface typeface = Typeface.create(originTypeFace, weight, false);
                if (typeface != null) {
                    return typeface;
                }
                return Typeface.DEFAULT;
            }
        }
    }
}
