/*
 * Compile-time constants giving the package name and marking a release build with debugging off.
 */
package unnamed;

public final class HwViewPagerBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.huawei.uikit.hwviewpager";
    /**
     * build type
     */
    public static final String BUILD_TYPE = "release";
}
