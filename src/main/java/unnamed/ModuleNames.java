/*
 * Fixed lowercase submodule names held as public string constants, with no logic. Other classes
 * inline these compile-time constants, so a changed value reaches them only when they are
 * recompiled.
 */
package unnamed;

/**
 * 子模块名
 */
public class ModuleNames {
    /**
     * 应用详情模块名
     */
    public static final String APP_DETAIL = "appdetail";

    /**
     * 系统设置模块名
     */
    public static final String SYS_SETTINGS = "syssettings";

    public static final String MZ_SHARE = "mzshare";

    /**
     * DEEPLINK模块
     */
    public static final String DEEP_LINK = "deeplink";

    /**
     * 快应用模块
     */
    public static final String QUICK_APP = "quickapp";

    public static final String MZ_FAVORITE = "mzfavorite";

    public static final String MZ_THEME = "mztheme";

    /**
     * 浏览器模块
     */
    public static final String BROWSER = "browser";

    /**
     * H5 WebView模块
     */
    public static final String H5_WEBVIEW = "h5webview";
}
