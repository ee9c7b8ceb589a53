/*
 * Null-tolerant wrappers around a View's translationZ and z: the getters return 0 for a null view,
 * and the setters then do nothing.
 */
package unnamed;

import android.view.View;

public class ViewZUtil {
    private ViewZUtil() {
    }

    public static float getTranslationZ(View view) {
        if (view != null) {
            return view.getTranslationZ();
        }
        return 0.0f;
    }

    public static void setTranslationZ(View view, float to) {
        if (view != null) {
            view.setTranslationZ(to);
        }
    }

    public static float getZ(View view) {
        if (view != null) {
            return view.getZ();
        }
        return 0.0f;
    }

    /**
     * On a View, setZ sets translationZ so that elevation plus translationZ equals the requested
     * value.
     */
    public static void setZ(View view, float to) {
        if (view != null) {
            view.setZ(to);
        }
    }
}
