/*
 * Compile-time constants naming the animations package, with debugging off and a release build
 * type.
 */
package unnamed;

public final class AnimationConstants {
    public static final String HWANIMATIONS_PACKAGE = "com.huawei.uikit.hwanimations";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
