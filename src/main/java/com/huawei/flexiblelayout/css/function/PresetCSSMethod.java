/*
 * Supplies the built-in CSS functions calc, env and grid-width, bound by their BridgeAlias names.
 * env returns screen inset values and status or navigation bar heights for the registry's context.
 * grid-width splits the screen width in dp among a number of columns.
 */
package com.huawei.flexiblelayout.css.function;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import unnamed.BridgeAlias;
import unnamed.DataContext;
import unnamed.FlexLayoutRegistry;
import androidx.annotation.NonNull;
import unnamed.LayoutService;
import unnamed.ScreenBarHeights;
import unnamed.ServiceResolver;

public class PresetCSSMethod {
    public static final String PRE_INJECT_FUNC_GRID_WIDTH = "grid-width";
    public static final String SAFE_AREA_INSET_BOTTOM = "safe-area-inset-bottom";
    public static final String SAFE_AREA_INSET_LEFT = "safe-area-inset-left";
    public static final String SAFE_AREA_INSET_RIGHT = "safe-area-inset-right";
    public static final String SAFE_AREA_INSET_TOP = "safe-area-inset-top";
    public static final String NAVIGATION_BAR_HEIGHT = "navigation-bar-height";
    public static final String STATUS_BAR_HEIGHT = "status-bar-height";

    private final FlexLayoutRegistry provider;

    /**
     * Both the inset service and the bar heights are resolved on every call, even though only one
     * value is returned. Names not in the switch yield null, so env can fall back to its default.
     */
    private Integer getEnvValue(@NonNull String name) {
        Context context = provider.getContext();
        LayoutService safeAreaInsets = ServiceResolver.resolve(context);
        ScreenBarHeights screenBarHeights = ScreenBarHeights.of(context);
        switch (name) {
            case SAFE_AREA_INSET_TOP:
                return safeAreaInsets.getTop();
            case SAFE_AREA_INSET_LEFT:
                return safeAreaInsets.getLeft();
            case SAFE_AREA_INSET_RIGHT:
                return safeAreaInsets.getRight();
            case SAFE_AREA_INSET_BOTTOM:
                return safeAreaInsets.getBottom();
            case STATUS_BAR_HEIGHT:
                return screenBarHeights.getStatusBarHeight();
            case NAVIGATION_BAR_HEIGHT:
                return screenBarHeights.getNavigationBarHeight();
            default:
                return null;
        }
    }

    public PresetCSSMethod(@NonNull FlexLayoutRegistry provider) {
        this.provider = provider;
    }

    @BridgeAlias(alias = "calc")
    public Object calc(DataContext dataContext, Object... args) {
        // calc only passes its first argument through. An empty argument list gives null.
        if (args.length <= 0) {
            return null;
        }
        return args[0];
    }

    @BridgeAlias(alias = "env")
    public Object env(DataContext dataContext, Object... args) {
        // Example: env("status-bar-height") returns that bar height, and env("unknown", 8) returns
        // 8. env("unknown"), or a non-String first argument with no non-null second argument,
        // returns 0.
        if (args != null && args.length > 0) {
            Object firstPara = args[0];
            Integer firstValue = firstPara instanceof String ? getEnvValue((String) firstPara) : null;
            // 提供默认值，当前变量不存在时，使用默认值
            if (firstValue != null) {
                return firstValue;
            } else if (args.length >= 2 && (args[1] != null)) {
                return args[1];
            }
        }
        return 0;
    }

    @BridgeAlias(alias = "grid-width")
    public Object gridWidth(DataContext dataContext, Object... args) {
        // Expects args[0] as the spacing and args[1] as the column count, both Integers. Fewer
        // than two arguments gives null, and a column count of zero or less gives 0.
        if (args.length <= 1) {
            return null;
        }
        int columnCount = (int) args[1];
        if (columnCount <= 0) {
            return 0;
        }
        int spacing = (int) args[0];
        Resources resources = provider.getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Screen width is converted from pixels to dp and rounded. For example, 1080 px at density
        // 3.0 is 360 dp, so spacing 24 over 4 columns yields (360 - 24) / 4 = 84 with integer
        // division.
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        int displayPercent = (int) (widthDp + 0.5f);
        return (displayPercent - spacing) / columnCount;
    }
}
