/*
 * Decides at class load which log levels are enabled by reading static boolean flags from
 * android.util.Log through reflection, then exposes the results through static getters.
 */
package unnamed;

import android.util.Log;

public class LogConfig {
    /**
     * This initializer runs before the static block, which may overwrite it; if the reflection
     * fails before that point, the property value stands.
     */
    private static boolean infoEnabled = SystemPropertyReader.getBoolean("ro.debuggable", false);
    private static boolean verboseEnabled;

    static {
        String exceptionMsg = "IllegalAccessException";
        try {
            Class<?> logClass = Class.forName("android.util.Log");
            boolean hwLog = logClass.getField("HWLog").getBoolean(null);
            boolean hwLogModule = logClass.getField("HWModuleLog").getBoolean(null);
            verboseEnabled = hwLog || (hwLogModule && Log.isLoggable(LogFacade.getTagPrefix2(), 3));
            // If HWLog and HWModuleLog exist but HWINFO does not, verboseEnabled is already set
            // while infoEnabled keeps its initial value.
            infoEnabled = logClass.getField("HWINFO").getBoolean(null)
                    || (hwLogModule && Log.isLoggable(LogFacade.getTagPrefix2(), Log.INFO));
        } catch (NoSuchFieldException | ClassNotFoundException e) {
            exceptionMsg = "NoSuchFieldException";
            LogFacade.logWarning("LogConfig", exceptionMsg);
        } catch (IllegalAccessException e) {
            LogFacade.logWarning("LogConfig", exceptionMsg);
        }
    }

    public static boolean isVerbose() {
        return verboseEnabled;
    }

    public static boolean isInfo() {
        return infoEnabled;
    }

    public static boolean isLogEnabled() {
        return true;
    }


}
