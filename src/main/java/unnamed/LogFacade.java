/*
 * Static logging front end that forwards every call to one optional LogDelegate installed through
 * setDelegate. Until a delegate is set, or after it is set to null, each log call does nothing and
 * the tag prefix is an empty string.
 */
package unnamed;

public class LogFacade {
    public static interface LogDelegate {
        String getTagPrefix();

        void logi(String message);

        void loge(String tag, String message);

        void loge(Throwable throwable);

        void logw(String tag, String message);
    }

    /**
     * Shared by all callers; a later setDelegate call replaces it for every caller.
     */
    private static LogDelegate delegate;

    public static String getTagPrefix2() {
        return null != LogFacade.delegate ? LogFacade.delegate.getTagPrefix() : "";
    }

    public static void logInfo(String message) {
        if (null != LogFacade.delegate) LogFacade.delegate.logi(message);
    }

    public static void logError(String tag, String message) {
        if (null != LogFacade.delegate) LogFacade.delegate.loge(tag, message);
    }

    public static void logError(Throwable throwable) {
        if (null != LogFacade.delegate) LogFacade.delegate.loge(throwable);
    }

    public static void setDelegate(LogDelegate delegate) {
        LogFacade.delegate = delegate;
    }

    public static void logWarning(String tag, String message) {
        if (null != LogFacade.delegate) LogFacade.delegate.logw(tag, message);
    }
}
