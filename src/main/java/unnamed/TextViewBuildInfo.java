package unnamed;

/**
 * textview构建配置类
 */
public final class TextViewBuildInfo {
    /**
     * textview 资源包名
     */
    public static final String TEXTVIEW_PACKAGE = "com.huawei.uikit.phone.hwtextview";

    /**
     * 编译类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * debug模式
     */
    public static final boolean DEBUG_MODE = false;
}
