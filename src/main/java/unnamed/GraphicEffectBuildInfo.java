/*
 * Build constants for a library package: its name, a release build type and debugging turned off.
 */
package unnamed;

public final class GraphicEffectBuildInfo {
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.hwgraphiceffect";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
