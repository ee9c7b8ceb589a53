package unnamed;

/**
 * Build-time constants for the library: debugging off, release build type, an empty flavor, its
 * package name, and its version code and name.
 */
public final class SecureBaseBuildConfig {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.secure.android.common.base";

    /**
     * @deprecated
     * 参见LIBRARY_PACKAGE_NAME，功能相同无区别，本参数新用户不要使用
     */
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME_OLD = "com.huawei.secure.android.common.base";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 10300301;

    public static final String VERSION_NAME = "1.3.0.301";
}
