/*
 * Constants for a release build with debug off, naming the hwlistpattern library package.
 */
package unnamed;

public final class HwListPatternBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.hwlistpattern";
    public static final String BUILD_TYPE = "release";
}
