package unnamed;

/**
 * Names of platform classes that are looked up by reflection.
 */
public final class ClassNames {
    private ClassNames() {
    }

    /**
     * The platform class whose static getDisplaySafeInsets() gives the display's safe-area insets
     * (the same class ScreenUtils reads them from).
     */
    public static String displaySafeInsetsClass() {
        return "com.huawei.android.view.ExtDisplaySizeUtilEx";
    }
}
