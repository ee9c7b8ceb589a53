package unnamed;

/**
 * Build config constants.
 *
 */
public final class HwColumnSystemConfig {

    /**
     * BUILD_TYPE
     */
    public static final String BUILD_TYPE = "release";

    /**
     * isDebug if debugging on
     */
    public static final boolean DEBUG = false;

    /**
     * PACKAGE_NAME
     */
    public static final String PACKAGE_NAME = "com.huawei.uikit.hwcolumnsystem";
}
