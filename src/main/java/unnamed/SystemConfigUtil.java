package unnamed;

import android.content.Context;

import com.huawei.android.os.SystemPropertiesEx;

/**
 * The device's kind and the privacy addresses the settings pages link to.
 */
public final class SystemConfigUtil {
    private static final String CHARACTERISTICS_PROP = "ro.build.characteristics";

    private static final String TABLET = "tablet";

    private SystemConfigUtil() {
    }

    /**
     * @return whether the device calls itself a tablet
     */
    public static boolean isTablet() {
        String characteristics = SystemPropertiesEx.get(CHARACTERISTICS_PROP, "");
        return characteristics != null && characteristics.contains(TABLET);
    }

    /**
     * @return whether the pages may follow the screen's rotation (see HwConfigUtil)
     */
    public static boolean isRotationSupported() {
        return HwConfigUtil.isRotationSupported();
    }

    public static String getPrivacyQuestionUrl(Context context) {
        return HwConfigUtil.getPrivacyQuestionsUrl(context);
    }

    public static String getAgdPrivacyUrl(Context context) {
        return HwConfigUtil.getAgdPrivacyUrl(context);
    }

    public static String getPrivacyCenterUrl(Context context) {
        return HwConfigUtil.getPrivacyCenterUrl(context);
    }
}
