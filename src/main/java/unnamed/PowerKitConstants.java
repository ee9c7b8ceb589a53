/*
 * Compile-time constants for package name, build type, debug switch, version and retry limit,
 * inlined into callers when compiled.
 */
package unnamed;

/**
 * 常量
 *
 */
public final class PowerKitConstants {
    public static final String PACKAGE_NAME = "com.huawei.android.powerkit";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_ENABLED = false;

    public static final String VERSION_NAME = "1.10.0";

    public static final int MAX_RETRY = 10;

    public static final String EMPTY_STRING = "";
}
