package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Receives the analytics events of the key framework.
 */
public interface HaEventReporter {
    void onEvent(Context context, LinkedHashMap<String, String> eventData);
}
