/*
 * Constants describing this application build: package identifier, release build type with debug
 * off, numeric version code and version name.
 */
package unnamed;

public final class AppBuildInfo {
    public static final String APPLICATION_ID = "com.huawei.interactivemedia.commerce.admonitor";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final long VERSION_CODE = 100021300;
    public static final String VERSION_NAME = "1.0.21.300";
}
