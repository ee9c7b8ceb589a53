/*
 * Build constants for a bubble layout UI library: release build with debugging off.
 */
package unnamed;

public final class BubbleBuildInfo {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE = "com.huawei.uikit.hwbubblelayout";

    public static final String BUILD_TYPE = "release";
}
