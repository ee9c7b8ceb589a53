/*
 * Fixed build metadata for a button library: its package name, a release build type, and debugging
 * turned off.
 */
package unnamed;

/**
 * Build info for hwbutton.
 */
public final class HwButtonBuildInfo {
    public static final String LIBRARY_PACKAGE = "com.huawei.uikit.hwbutton";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUGGABLE = false;
}
