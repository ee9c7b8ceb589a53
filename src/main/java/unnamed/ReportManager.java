package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Error reports of the app: an entry is obtained for an error code, given its values, submitted
 * (written to the log) and released.
 */
public final class ReportManager {
    private static final String TAG = "ReportManager";

    private ReportManager() {
    }

    /**
     * @param errorCode the error code; must be positive
     * @return a new entry for the code, or null for a code that is not positive
     */
    public static ReportEntry obtain(int errorCode) {
        if (errorCode <= 0) {
            Logger.w(TAG, "obtain: invalid code " + errorCode);
            return null;
        }
        return new ReportEntry(errorCode);
    }

    /**
     * Writes the entry's code and values to the log; a released entry is not written.
     */
    public static void submit(ReportEntry entry) {
        if (entry == null || entry.released) {
            return;
        }
        Logger.i(TAG, "report " + entry.errorCode + " " + entry.params);
    }

    /**
     * Drops the entry's values; it can't be submitted afterwards.
     */
    public static void release(ReportEntry entry) {
        if (entry != null) {
            entry.params.clear();
            entry.released = true;
        }
    }

    /**
     * One error report: its code and values.
     */
    public static final class ReportEntry {
        private final int errorCode;
        private final Map<String, Object> params = new HashMap<>();
        private boolean released;

        private ReportEntry(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * Adds the values; null keys are left out, a null map adds nothing.
         */
        public void addParams(Map<String, Object> values) {
            if (values == null) {
                return;
            }
            for (Map.Entry<String, Object> value : values.entrySet()) {
                if (value.getKey() != null) {
                    params.put(value.getKey(), value.getValue());
                }
            }
        }
    }
}
