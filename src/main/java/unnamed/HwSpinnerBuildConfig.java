/*
 * Fixed build constants for the spinner UI package: a release build with debugging off.
 */
package unnamed;

public final class HwSpinnerBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.huawei.uikit.phone.hwspinner";
}
