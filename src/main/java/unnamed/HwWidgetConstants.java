package unnamed;

/**
 * Build constants of the safe insets widget module.
 */
public final class HwWidgetConstants {
    /**
     * Compile-time constants, so branches on DEBUG compile out in release.
     */
    public static final String BUILD_TYPE = "release";
    public static final String SAFE_INSETS_PACKAGE = "com.huawei.uikit.hwwidgetsafeinsets";
    public static final boolean DEBUG = false;
}
