package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Reports a magazine operation event that carries nothing but its key, such as the jump events
 * "5.&lt;jump type&gt;".
 */
public final class ReportUtils {
    private ReportUtils() {
    }

    /**
     * Reports the event through the magazine's reporter, which checks the magazine and user
     * switches first.
     *
     * @param key the event key
     */
    public static void reportEvent(String key) {
        Context context = AppContext.getContext();
        if (context == null || key == null) {
            return;
        }
        BigPictureReporter.reportEvent(context, new LinkedHashMap<>(), key, BigPictureReporter.HA_TYPE_OPERATION,
                BigPictureReporter.REPORT_MODE_EVENT);
    }
}
