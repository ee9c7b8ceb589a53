package unnamed;

/*
 * 版本信息
 *
 */

public final class VersionInfo {
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.3.0.301";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 10300301;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 渠道
     */
    public static final String FLAVOR = "";

    /**
     * debug
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.huawei.secure.android.common.intent";

    /**
     * 旧的包名
     */
    @Deprecated
    public static final String PACKAGE_NAME_OLD = "com.huawei.secure.android.common.intent";
}
