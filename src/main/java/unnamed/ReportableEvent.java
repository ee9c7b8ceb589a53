/*
 * Lets an event supply a data map and a key; reportAsync checks isReportEnabled and then sends
 * them from the shared executor.
 */
package unnamed;

import java.util.LinkedHashMap;

public interface ReportableEvent {
    int MAX_REPORT_LENGTH = 30720;

    LinkedHashMap<String, String> provideReportData();

    String provideEventKey();

    default boolean isReportSuppressed() {
        return false;
    }

    default boolean isReportEnabled() {
        return true;
    }

    private void reportNow(int topicId) {
        LinkedHashMap<String, String> value = provideReportData();
        // Null or empty data sends nothing. A map whose toString is 30720 characters or longer is
        // cut down with MapUtils.truncate before sending.
        if (value != null && value.size() >= 1) {
            LinkedHashMap<String, String> sub = value.toString().length() >= MAX_REPORT_LENGTH
                    ? MapUtils.truncate(value, MAX_REPORT_LENGTH)
                    : value;
            BigPictureReporter.reportEvent(AppContext.getContext(), sub, provideEventKey(), 1, topicId);
        }
    }

    default void reportAsync(int topicId) {
        if (isReportEnabled()) {
            AppContext.getExecutor().submit(() -> reportNow(topicId));
        }
    }
}
