/*
 * Compile-time build constants: package names, a release build type with debugging off, and shared
 * defaults of an empty string and -1.
 */
package unnamed;

public final class PageBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.huawei.page";
    /**
     * Has the same value as PACKAGE_NAME.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.huawei.page";
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY_STRING = "";
    public static final int INVALID_VALUE = -1;
    public static final String DEFAULT_STRING = "";
}
