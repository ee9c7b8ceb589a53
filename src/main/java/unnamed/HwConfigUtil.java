/*
 * Reads device properties through SystemPropertiesEx and SystemProperties, and returns page URLs.
 * Most URL getters return a KeyguardConfig value when the context is null and a string resource
 * otherwise. getPrivacyUrl always delegates to KeyguardConfig. The contact URL also depends on the
 * default locale's language.
 */
package unnamed;

import android.content.Context;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.magazine.R;

import java.util.Locale;
import java.util.Map;

public class HwConfigUtil {
    private static final String REGION_CODE = "156";
    /**
     * Read once when the class loads, so later changes to the property are not seen.
     */
    public static final boolean SUPPORT_AUDIO_VIDEO = SystemPropertiesEx.getBoolean("ro.config.keyguard_audio_video", false);
    /**
     * Falls back to a non-empty default, so this constant cannot tell whether the property is set;
     * isVendorDevice reads the property again with an empty default for that reason.
     */
    public static final String FOLDER_PREFIX = SystemPropertiesEx.get("hw.system.folderPrefix", "ExampleVendor");
    
    private HwConfigUtil() {
    }
    
    public static String getAgdPrivacyUrl(Context context) {
        if (context == null) {
            return KeyguardConfig.getAgdPrivacyUrl();
        }
        return context.getResources().getString(R.string.statement_about_agd_and_privacy_url);
    }
    
    public static String getContactUsUrl(Context context) {
        String contactUsUrl = KeyguardConfig.getContactUsUrl();
        
        if (context == null) {
            return contactUsUrl;
        }
        // Lowercasing with Locale.ENGLISH keeps the key independent of locale-specific case rules,
        // such as the Turkish dotless i.
        String locale = Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
        Map countryMap = KeyguardConfig.getCountryMap();
        // If the language is a key in the map, its mapped value is formatted into the contact URL
        // resource; for example a language "fr" present in the map yields the formatted resource,
        // while an absent language yields the KeyguardConfig URL.
        if (countryMap.containsKey(locale)) {
            return context.getResources().getString(R.string.hw_contact_us_url, countryMap.get(locale));
        }
        return contactUsUrl;
    }
    
    public static String getPrivacyCenterUrl(Context context) {
        if (context == null) {
            return KeyguardConfig.getPrivacyCenterUrl();
        }
        return context.getResources().getString(R.string.huawei_privacy_center_url);
    }
    
    public static String getPrivacyUrl(Context context) {
        return KeyguardConfig.getPrivacyUrl(context);
    }
    
    public static String getPrivacyQuestionsUrl(Context context) {
        if (context == null) {
            return KeyguardConfig.getPrivacyQuestionsUrl();
        }
        return context.getResources().getString(R.string.privacy_questions_url);
    }
    
    public static boolean isHwOptB() {
        // If the property is unset, the default "0" never equals REGION_CODE, so the result is
        // false.
        return REGION_CODE.equals(SystemProperties.get("ro.config.hw_optb", "0"));
    }
    
    /**
     * A device of the vendor is one whose system sets the vendor folder prefix.
     */
    public static boolean isVendorDevice() {
        return !SystemPropertiesEx.get("hw.system.folderPrefix", "").isEmpty();
    }
    
    public static boolean isFeaturedChannel() {
        return SystemPropertiesEx.getBoolean("ro.config.hw_featured_channel", false);
    }
    
    /**
     * This method and isLockscreenRotOverrideEnabled read the same property with the same default,
     * so they always return the same value.
     */
    public static boolean isLockscreenRotOverride() {
        return SystemPropertiesEx.getBoolean("lockscreen.rot_override", false);
    }
    
    public static boolean isLockscreenRotOverrideEnabled() {
        return SystemPropertiesEx.getBoolean("lockscreen.rot_override", false);
    }

    /**
     * Pages may follow the screen's rotation on tablets and where the lock screen rotates.
     */
    public static boolean isRotationSupported() {
        return isLockscreenRotOverride() || DeviceUtils.isTablet();
    }

    /**
     * Large-screen layout applies on tablets and unfolded foldables.
     */
    public static boolean isLargeScreenConfig() {
        return DeviceUtils.isLargeScreenDevice();
    }
}
