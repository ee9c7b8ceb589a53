package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads styled attributes for views and dialogs that may have no attribute set of their own.
 */
public final class StyledAttributesHelper {
    private StyledAttributesHelper() {
    }

    /**
     * The attributes from the set (which may be null), then the theme's default style attribute,
     * then the default style; the caller recycles the array.
     */
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs,
            int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
