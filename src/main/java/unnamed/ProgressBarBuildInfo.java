/*
 * Constant build settings: a release build type, debugging turned off, and the library's package
 * name.
 */
package unnamed;

public final class ProgressBarBuildInfo {
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.huawei.uikit.hwprogressbar";
}
