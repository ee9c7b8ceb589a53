/*
 * Static helpers: system-property flags read once when the class loads, and two-value min and max
 * for double, float, int and long.
 */
package unnamed;

public class KgBaseUtils {
    private static final String MAX_POWER_PATH = "/sys/class/hw_power/power_ui/max_power";
    private static final String TAG = "KgBaseUtils";

    /**
     * AOD counts as supported only when the property is exactly 2; a value of 0 or 1, or a missing
     * property, means it is not.
     */
    private static final boolean SUPPORT_AOD = SystemProperties.getInt("ro.config.support_aod", 0) == 2;

    private static final boolean HIDE_BUILD = SystemProperties.getBoolean("ro.build.hide", false);

    private static final boolean HARDWARE_EXPOSE = SystemProperties.getBoolean("ro.build.hardware_expose", false);

    /**
     * aod是否可用
     *
     * @return boolean
     */
    public static boolean isSupportAod()
    {
        return SUPPORT_AOD;
    }

    /**
     * A comparison with NaN is false, so maxDouble(NaN, 1.0) returns 1.0 while maxDouble(1.0, NaN)
     * returns NaN; minDouble and the float versions behave the same way.
     */
    public static final double maxDouble(double a, double b)
    {
        return a > b ? a : b;
    }

    public static final float maxFloat(float a, float b)
    {
        return a > b ? a : b;
    }

    public static final int maxInt(int a, int b)
    {
        return a > b ? a : b;
    }

    public static final long maxLong(long a, long b)
    {
        return a > b ? a : b;
    }

    public static final double minDouble(double a, double b)
    {
        return a < b ? a : b;
    }

    public static final float minFloat(float a, float b)
    {
        return a < b ? a : b;
    }

    public static final int minInt(int a, int b)
    {
        return a < b ? a : b;
    }

    public static final long minLong(long a, long b)
    {
        return a < b ? a : b;
    }
}
