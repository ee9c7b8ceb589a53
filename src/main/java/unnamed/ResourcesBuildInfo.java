package unnamed;

/**
 * 资源库构建配置类
 */
public final class ResourcesBuildInfo {
    /**
     * Resources 资源包名
     */
    public static final String RESOURCES_PACKAGE = "com.huawei.uikit.hwresources";

    /**
     * 编译类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * debug模式
     */
    public static final boolean DEBUG_MODE = false;
}
