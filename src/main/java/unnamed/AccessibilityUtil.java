package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility state of the device.
 */
public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    /**
     * Whether an accessibility service (such as a screen reader) is on.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }
}
