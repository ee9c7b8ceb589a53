package unnamed;

/**
 * Build configuration holder for HwTextView module.
 */
public final class UiKitBuildConfig {
    /**
     * DEBUG is a compile-time constant, so branches on it are folded away.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.hwtextview";
    public static final String BUILD_TYPE = "release";
}
