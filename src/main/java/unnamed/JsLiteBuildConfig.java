/*
 * Compile-time build constants: release build type, debugging off, the package name, a deprecated
 * copy of it with the same value, and version and flavor fields.
 */
package unnamed;

public final class JsLiteBuildConfig {
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.huawei.flexiblelayout.jslite";

    @Deprecated

    public static final String PACKAGE_NAME_DEPRECATED = "com.huawei.flexiblelayout.jslite";

    public static final String VERSION_NAME = "";

    public static final int VERSION_CODE = -1;

    public static final String FLAVOR = "";

}
