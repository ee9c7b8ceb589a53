/*
 * Compile-time build constants: release build type, debugging off, and the package name.
 */
package unnamed;

public final class ClickAnimationBuildConfig {
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.huawei.uikit.hwclickanimation";
}
