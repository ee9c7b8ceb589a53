/*
 * Build constants for a button UI library: release build with debugging off.
 */
package unnamed;

public final class BButtonBuildInfo {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE = "com.huawei.uikit.phone.hwbutton";

    public static final String BUILD_TYPE = "release";
}
