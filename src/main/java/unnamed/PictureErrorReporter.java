/*
 * Sends a report event: it obtains a ReportManager entry for the error code, adds the given
 * parameters, submits the entry and then releases it. When obtain returns null, the event is not
 * sent and nothing signals this.
 */
package unnamed;

import java.util.HashMap;

public class PictureErrorReporter {
    public static final int ERROR_CODE_COPYING_PICTURES = 907030000;
    public static final int ERROR_CODE_TIME = 907030009;
    public static final String KEY_FAIL_REASON = "fail_reason";
    public static final String KEY_COPYING_PICTURES_ERROR = "copying_pictures_error";
    public static final String KEY_TIME_ERROR = "time_error";
    public static final String KEY_PICTURES_COUNT = "pictures_counts";
    public static void reportEvent(int errorCode, HashMap<String, Object> params) {
        ReportManager.ReportEntry reportEntry = ReportManager.obtain(errorCode);
        if (reportEntry != null) {
            reportEntry.addParams(params);
            ReportManager.submit(reportEntry);
            ReportManager.release(reportEntry);
        }
    }
}
