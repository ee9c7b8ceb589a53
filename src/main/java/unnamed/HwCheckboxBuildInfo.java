/*
 * Fixed build metadata for a checkbox library: its package name, a release build type, and
 * debugging turned off.
 */
package unnamed;

/**
 * Build info for hwcheckbox.
 */
public final class HwCheckboxBuildInfo {
    public static final String LIBRARY_PACKAGE = "com.huawei.uikit.phone.hwcheckbox";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUGGABLE = false;
}
