/*
 * Color helpers that scale alpha, resolve theme attributes to colors and blend a target color over
 * a background. The view-based blend methods resolve both attributes from the view. They scale the
 * background's alpha by a ratio and then composite through ColorHelper. The OPACITY constants hold
 * common alpha fractions for callers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

public class MaterialColorUtils {
    public static final float OPACITY_100 = 1.0F;
    public static final float OPACITY_54 = 0.54F;
    public static final float OPACITY_38 = 0.38F;
    public static final float OPACITY_32 = 0.32F;
    public static final float OPACITY_12 = 0.12F;
    
    private MaterialColorUtils() {
    }
    
    @ColorValue
    public static int withAlpha(@ColorValue int color, @IntRange(from = 0L,to = 255L) int alpha) {
        // Multiplies the existing alpha rather than replacing it, using integer division: alpha
        // 255 with 128 gives 128, and alpha 128 with 128 gives 16384 / 255 = 64.
        return ColorHelper.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }
    
    @ColorValue
    public static int resolveColor(@NonNullValue Context context, @AttrResAnnotation int colorAttributeResId, @ColorValue int fallbackColorValue) {
        TypedValue resolve = AttributeResolver.resolve(context, colorAttributeResId);
        // Returns the raw data of the resolved value, and the fallback only when the attribute
        // does not resolve.
        if (resolve != null) {
            return resolve.data;
        }
        return fallbackColorValue;
    }
    
    @ColorValue
    public static int resolveNamedColor(Context context, @AttrResAnnotation int attrId, String name) {
        return AttributeResolver.resolveNamedColorAttribute(context, attrId, name);
    }
    
    @ColorValue
    public static int resolveViewColor(@NonNullValue View view, @AttrResAnnotation int attr) {
        return AttributeResolver.resolveViewColorAttribute(view, attr);
    }
    
    @ColorValue
    public static int resolveViewColorOrDefault(@NonNullValue View view, @AttrResAnnotation int attr, @ColorValue int defaultValue) {
        // Unlike resolveViewColor, this resolves through the view's context with an explicit
        // fallback.
        return resolveColor(view.getContext(), attr, defaultValue);
    }
    
    @ColorValue
    public static int compositeColors(@ColorValue int targetColor, @ColorValue int backgroundColor) {
        // The arguments go to ColorHelper.compositeColors in reverse order: background first,
        // target second.
        return ColorHelper.compositeColors(backgroundColor, targetColor);
    }
    
    @ColorValue
    public static int blendColor(@ColorValue int targetColor, @ColorValue int backgroundColor, @FloatRange(from = 0.0,to = 1.0) float backgroundAlphaRatio) {
        // Only the background's alpha is scaled and rounded: alpha 255 with ratio 0.5 gives 127.5,
        // which rounds to 128.
        return compositeColors(targetColor,
            ColorHelper.setAlphaComponent(backgroundColor, Math.round(Color.alpha(backgroundColor) * backgroundAlphaRatio)));
    }
    
    @ColorValue
    public static int blendViewColors(@NonNullValue View context, @AttrResAnnotation int targetColorAttributeRes, @AttrResAnnotation int backgroundColorAttributeRes) {
        // A ratio of 1.0 keeps the background's own alpha unchanged.
        return blendViewColorsWithRatio(context, targetColorAttributeRes, backgroundColorAttributeRes, OPACITY_100);
    }
    
    @ColorValue
    public static int blendViewColorsWithRatio(@NonNullValue View context, @AttrResAnnotation int targetColorAttributeRes, @AttrResAnnotation int backgroundColorAttributeRes, @FloatRange(from = 0.0,to = 1.0) float backgroundAlphaRatio) {
        return blendColor(resolveViewColor(context, targetColorAttributeRes),
            resolveViewColor(context, backgroundColorAttributeRes), backgroundAlphaRatio);
    }
}
