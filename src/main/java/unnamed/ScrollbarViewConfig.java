/*
 * Compile-time constants for this module's package name, debug flag and build type.
 */
package unnamed;

public final class ScrollbarViewConfig {
    public static final String PACKAGE_NAME = "com.huawei.uikit.hwscrollbarview";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}
