package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Reads the values of theme attributes.
 */
public final class AttributeResolver {
    private AttributeResolver() {
    }

    /**
     * @return the value of attributeResId in context's theme, or null when the theme does not set it
     */
    public static TypedValue resolve(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * @return the color that attributeResId holds in context's theme
     * @throws IllegalArgumentException when the theme does not set it; the message names what
     * asked for it
     */
    public static int resolveNamedColorAttribute(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue typedValue = resolve(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(errorMessageComponent
                    + " requires a value for the " + context.getResources().getResourceName(attributeResId)
                    + " attribute to be set in your app theme.");
        }
        if (typedValue.resourceId != 0) {
            return context.getColor(typedValue.resourceId);
        }
        return typedValue.data;
    }

    /**
     * @return the color that attributeResId holds in the theme of view's context
     */
    public static int resolveViewColorAttribute(View view, int attributeResId) {
        return resolveNamedColorAttribute(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }
}
