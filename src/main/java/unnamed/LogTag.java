package unnamed;

/**
 * The log tag of the template module; made once when the module's manager class loads, which
 * logs that templates are in use.
 */
public final class LogTag {
    public static final String TAG = "FlexTemplate";

    LogTag() {
        HiLog.info(TAG, "template module loaded");
    }
}
