package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.function.Consumer;

/**
 * Hands the text of the picture shown now to be announced, when an accessibility service (a
 * screen reader) is on.
 */
public final class TextAnnouncer {
    private TextAnnouncer() {
    }

    /**
     * @param context a context
     * @param announcer announces the text; not called while accessibility is off or there is no
     *     text
     */
    public static void requestAnnouncement(Context context, Consumer<String> announcer) {
        if (context == null || announcer == null) {
            return;
        }
        AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        TextResolver.resolveText(context, announcer);
    }
}
