/*
 * Compile-time constants for this build: its application id, a release build type, the numeric
 * version code, the version name, and debug switched off.
 */
package unnamed;

public final class BuildConfig2 {

    public static final String APPLICATION_ID = "com.huawei.interactivemedia.commerce.compliance";
    public static final String BUILD_TYPE = "release";
    public static final long VERSION_CODE = 100021300L;
    public static final String VERSION_NAME = "1.0.21.300";
    public static final boolean DEBUG = false;
}
