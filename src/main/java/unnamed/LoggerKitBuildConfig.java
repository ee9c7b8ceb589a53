package unnamed;

/**
 * 配置文件
 *
 */
public final class LoggerKitBuildConfig {
    /**
     * DEBUG
     */
    public static final boolean DEBUG = false;

    /**
     * APPLICATION_ID
     */
    public static final String PACKAGE_NAME = "com.huawei.appgallery.base.loggerkit";

    /**
     * APPLICATION_ID
     *
     * @deprecated
     */
    @Deprecated
    public static final String PACKAGE_NAME_OLD = "com.huawei.appgallery.base.loggerkit";

    /**
     * BUILD_TYPE
     */
    public static final String BUILD_TYPE = "release";

    /**
     * FLAVOR
     */
    public static final String FLAVOR = "";

    /**
     * VERSION_CODE
     */
    public static final int VERSION_CODE = -1;

    /**
     * VERSION_NAME
     */
    public static final String VERSION_NAME = "11_2_1_103";
}
