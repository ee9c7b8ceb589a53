package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The event of a page load (status 0 success, 1 failure, 2 server error; the error code, the
 * page, the time taken), handed to the engine's event tracker.
 */
public final class PageLoadReporter {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private PageLoadReporter() {
        values.put("event", "page_load");
    }

    public static PageLoadReporter newEvent() {
        return new PageLoadReporter();
    }

    public PageLoadReporter setTraceId(String traceId) {
        values.put("traceId", traceId);
        return this;
    }

    public PageLoadReporter setStatus(int status) {
        values.put("status", status);
        return this;
    }

    public PageLoadReporter setErrorCode(int errorCode) {
        values.put("errorCode", errorCode);
        return this;
    }

    public PageLoadReporter setPageId(String pageId) {
        values.put("pageId", pageId);
        return this;
    }

    public PageLoadReporter setDuration(long duration) {
        values.put("duration", duration);
        return this;
    }

    public Map<String, Object> getValues() {
        return new LinkedHashMap<>(values);
    }

    /**
     * Hands the event to the event tracker, when one is registered.
     */
    public void report(Context context) {
        if (context == null) {
            return;
        }
        EventTracker tracker = FlexLayoutRegistry.getInstance(context).getService(EventTracker.class);
        if (tracker != null) {
            tracker.track(getValues());
        }
    }
}
