/*
 * Holds lock-screen settings for the magazine app: device properties read once at class load, web
 * addresses and feature flags loaded from resources by init, and a language-to-country map.
 * ThemeCfg resolves unlock-theme file paths, preferring the current user's theme directory and
 * falling back to a preset magazine directory that is looked up once and cached. The OOBE checks
 * combine a secure setting with activity resolution to tell whether first-boot setup is still
 * running. Callers should run init before reading the URL getters without a context or the feature
 * flags; until then they return empty strings and true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.cust.HwCfgFilePolicy;
import com.huawei.magazine.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KeyguardConfig {
    public static final String DEVICE_TYPE_TAG = "D-STP";

    /**
     * Both values are read once when the class loads, with defaults of an empty string and true
     * when the properties are unset.
     */
    public static final String LOCK_STYLE = SystemProperties.getString("ro.feature.systemui.lockstyle", "");
    public static final boolean BLUR_WALLPAPER = SystemProperties.getBoolean("ro.feature.systemui.blur_wallpaper", true);

    private static final String KEYGUARD_TAG = "KeyguardCfg";
    private static final String SETUP_WIZARD_PACKAGE = "com.google.android.setupwizard";
    private static final String STARTUP_GUIDE_PACKAGE = "com.huawei.hwstartupguide";
    private static final String UNUSED_DATA_PROPERTY = "ro.config.keyguard_unusedata";
    /**
     * Defaults to 1 when the property is unset, which isFaceModeOutOfRange treats as out of range.
     */
    private static final int FACE_MODE = SystemProperties.getInt("ro.config.support_face_mode", 1);

    private static final int FACE_MODE_LOWER_BOUND = 2;
    private static final int FACE_MODE_UPPER_BOUND = 6;
    private static final String DHF_BOARD = "DHF";
    private static final String TAH_BOARD = "TAH";
    private static final String PAL_BOARD = "PAL";
    /**
     * Upper-cased with Locale.US so comparisons with the uppercase board constants do not depend
     * on the device locale; it is "UNKOWN" when the property is missing.
     */
    private static final String BOARD = SystemProperties.getString("ro.product.board", "UNKOWN").toUpperCase(Locale.US);

    /**
     * Both flags start as true and can only be turned off, by init or disableFeatures.
     */
    private static boolean unusedDataEnabled = true;
    private static boolean magazineUpdateEnabled = true;
    /**
     * These stay empty until init runs with a non-null context.
     */
    private static String privacyUrl = "";
    private static String privacyQuestionsUrl = "";
    private static String agdPrivacyUrl = "";
    private static String basePrivacyQuestionUrl = "";
    private static String contactUsUrl = "";
    private static String adStatementUrl = "";
    private static String oaidSettingUrl = "";
    private static String childPrivacyUrl = "";
    private static String privacyCenterUrl = "";
    /**
     * Filled by init.
     */
    private static Map<String, String> countryMap = new HashMap<String, String>();

    /**
     * The unlock theme in use: its directories are the user's theme ones when they exist, else the
     * preset magazine ones.
     */
    public static final ThemeCfg nowTheme = new ThemeCfg();

    private KeyguardConfig() {
    }

    /**
     * Builds paths under /data/themes/<user id>/unlock/ and falls back to the preset magazine
     * directory when a theme subdirectory is missing.
     */
    public static class ThemeCfg {
        public static final String UNLOCK_DIR = "unlock/";
        public static final String MAGAZINE_DIR = "screenlock/magazine";
        private static final String WALLPAPER_DIR = "wallpaper/";
        private static final String LAYOUT_DIR = "layout/";
        private static final String DRAWABLE_DIR = "drawable/";
        private static final String ICON_DIR = "icon/";
        private static final String THEME_XML = "theme.xml";
        private static final String DESCRIPTION_XML = "description.xml";
        private static final String TAG = "ThemeCfg";
        private static final String HW_INIT_DIR = "/data/hw_init";
        /**
         * Checked in this order, and the first one that exists as a directory is used.
         */
        private static final String[] PRESET_MAGAZINE_PATHS = {"/data/cust/screenlock/magazine",
                "/system/screenlock/magazine", "/data/screenlock/magazine",
                "/data/hw_init/system/screenlock/magazine"};
        private static final String SEPARATOR = File.separator;
        private static final int SEPARATOR_LENGTH = SEPARATOR.length();
        /**
         * A null value means the path has not been looked up yet. Once it has been looked up, an
         * empty string means nothing was found.
         */
        private static String presetMagazinePath = null;
        private static String cfgMagazinePath = null;

        /**
         * Empty or null parts are skipped. For example, "/data/themes/0/", "unlock/", "theme.xml"
         * joins to "/data/themes/0/unlock/theme.xml" with no doubled separator, because each part
         * is appended without a separator when the text so far already ends in one.
         */
        public static String joinPath(String... parts) {
            StringBuilder builder = new StringBuilder();
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    int length = builder.length();
                    // add a separator only if the builder does not already end with one
                    if (length > 0 && builder.lastIndexOf(SEPARATOR) + SEPARATOR_LENGTH < length) {
                        builder.append(SEPARATOR);
                    }
                    builder.append(part);
                }
            }
            return builder.toString();
        }

        /**
         * The directory depends on the current user id, so the result can change when the user
         * switches.
         */
        public static String getThemeDir() {
            return "/data/themes/" + UserUtil.getCurrentUserId() + "/";
        }

        /**
         * Unlike the directory getters, this does not check that the file exists and has no preset
         * fallback.
         */
        public static final String getUnlockThemeXml() {
            return joinPath(getThemeDir(), UNLOCK_DIR, THEME_XML);
        }

        /**
         * Returns the user theme's unlock drawable directory if it exists, else the preset one,
         * which may be "".
         */
        public static String getDrawableDir() {
            String path = joinPath(getThemeDir(), UNLOCK_DIR, DRAWABLE_DIR);
            if (isDirectory(path)) {
                return path;
            }
            return getPresetPath(DRAWABLE_DIR);
        }

        public static String getLayoutSubDir(String name) {
            return joinPath(getLayoutDir(), name, SEPARATOR);
        }

        /**
         * Returns the first existing magazine directory under the configuration policy
         * directories, or "" when there is none or the lookup fails.
         */
        private static String findCfgMagazinePath() {
            try {
                String[] cfgPolicyDirs = HwCfgFilePolicy.getCfgPolicyDir(1);
                // The list is walked from its last entry to its first, so later directories take
                // precedence.
                for (int index = cfgPolicyDirs.length - 1; index >= 0; index--) {
                    String canonicalPath;
                    try {
                        canonicalPath = new File(cfgPolicyDirs[index]).getCanonicalPath();
                    } catch (IOException e) {
                        KeyguardLog.e(TAG, "getCfgDirs Exception");
                        // With an empty canonical path, the checks below become
                        // "/screenlock/magazine" and "/data/hw_init/screenlock/magazine".
                        canonicalPath = "";
                    }
                    // Each policy directory is tried as it is, then the same path prefixed with
                    // /data/hw_init.
                    String path = checkMagazineDir(canonicalPath + SEPARATOR);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                    String hwInitPath = checkMagazineDir(HW_INIT_DIR + canonicalPath + SEPARATOR);
                    if (!TextUtils.isEmpty(hwInitPath)) {
                        return hwInitPath;
                    }
                }
            } catch (Exception e) {
                // Both Exception and Error are caught, so a failing policy lookup yields "" rather
                // than stopping the caller.
                KeyguardLog.e(TAG, "getDefaultThemePathList Exception");
            } catch (Error e) {
                KeyguardLog.e(TAG, "getDefaultThemePathList e");
            }
            return "";
        }

        /**
         * Tries unlock/description.xml in the theme, then description.xml at the theme root, and
         * returns "" when neither file exists.
         */
        public static final String getDescriptionXml() {
            String path = joinPath(getThemeDir(), UNLOCK_DIR, DESCRIPTION_XML);
            if (isFile(path)) {
                return path;
            }
            KeyguardLog.w(TAG, "UNLOCK DESCRIPTION not exists.");
            String themePath = joinPath(getThemeDir(), DESCRIPTION_XML);
            return isFile(themePath) ? themePath : "";
        }

        /**
         * Same fallback as getDrawableDir, for the layout subdirectory.
         */
        public static String getLayoutDir() {
            String path = joinPath(getThemeDir(), UNLOCK_DIR, LAYOUT_DIR);
            if (isDirectory(path)) {
                return path;
            }
            return getPresetPath(LAYOUT_DIR);
        }

        /**
         * The theme's channel icon directory, else the preset one ("" when no magazine directory
         * exists).
         */
        public static String getIconDir() {
            String path = joinPath(getThemeDir(), UNLOCK_DIR, ICON_DIR);
            if (isDirectory(path)) {
                return path;
            }
            return getPresetPath(ICON_DIR);
        }

        /**
         * Returns baseDir plus "screenlock/magazine" when that is an existing directory, else "".
         */
        private static String checkMagazineDir(String baseDir) throws IOException {
            String path = baseDir + MAGAZINE_DIR;
            String checkPath = baseDir + MAGAZINE_DIR;
            return !isDirectory(path) || !isDirectory(checkPath) ? "" : path;
        }

        /**
         * Resolves a name under the preset magazine directory. A configured directory takes
         * precedence over the fixed list; when neither exists, it returns "".
         */
        private static String getPresetPath(String name) {
            // the configured path is looked up only once and then cached
            if (cfgMagazinePath == null && !TextUtils.isEmpty(cfgMagazinePath = findCfgMagazinePath())) {
                presetMagazinePath = cfgMagazinePath;
            }
            // The fixed list is scanned only while no directory has been chosen.
            if (presetMagazinePath == null) {
                for (String presetPath : PRESET_MAGAZINE_PATHS) {
                    if (isDirectory(presetPath)) {
                        presetMagazinePath = presetPath;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(presetMagazinePath)) {
                KeyguardLog.e(TAG, "Magazine Path is not preset");
                return "";
            }
            // The path is returned even when it does not exist; the missing directory is only
            // logged.
            String path = joinPath(presetMagazinePath, name);
            if (!isDirectory(path)) {
                KeyguardLog.d(TAG, "Invalide preset path:" + path);
            }
            return path;
        }

        /**
         * Passes a file name, so the result is the theme.xml path inside the preset magazine
         * directory, or "" when that directory is unknown.
         */
        public static final String getPresetThemeXml() {
            return getPresetPath(THEME_XML);
        }

        public static String getPresetDrawableDir() {
            return getPresetPath(DRAWABLE_DIR);
        }

        /**
         * Returns false for null or empty paths, and for paths that exist but are not directories.
         */
        private static boolean isDirectory(String path) {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            return file.exists() && file.isDirectory();
        }

        private static boolean isFile(String path) {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            return file.exists() && file.isFile();
        }
    }

    /**
     * With a context, the string is read from resources each time; without one, the value cached
     * by init is returned, which is "" before init.
     */
    public static String getAdStatementUrl(Context context) {
        if (context == null) {
            return adStatementUrl;
        }
        return context.getResources().getString(R.string.ad_statement_url);
    }

    public static String getBasePrivacyQuestionUrl() {
        return basePrivacyQuestionUrl;
    }

    /**
     * The address of the statement on the data the lock screen reads in the background.
     */
    public static String getStatementBgUrl(Context context) {
        // There is no cached copy, so a null context always gives "".
        if (context == null) {
            return "";
        }
        return context.getResources().getString(R.string.statement_bg_url);
    }

    public static String getChildPrivacyUrl(Context context) {
        if (context == null) {
            return childPrivacyUrl;
        }
        return context.getResources().getString(R.string.child_privacy_protect_url);
    }

    /**
     * Returns the shared map itself, so any change a caller makes is seen by every later reader.
     */
    public static Map<String, String> getCountryMap() {
        return countryMap;
    }

    public static String getAgdPrivacyUrl() {
        return agdPrivacyUrl;
    }

    public static String getPrivacyQuestionsUrl() {
        return privacyQuestionsUrl;
    }

    public static String getPrivacyUrl(Context context) {
        if (context == null) {
            return privacyUrl;
        }
        return context.getResources().getString(R.string.default_privacy_url);
    }

    public static String getContactUsUrl() {
        return contactUsUrl;
    }

    public static String getPrivacyCenterUrl() {
        return privacyCenterUrl;
    }

    public static String getOaidSettingUrl() {
        return oaidSettingUrl;
    }

    /**
     * Caches resource values only when a context is given. The flag check and the map fill run
     * either way.
     */
    public static final void init(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            magazineUpdateEnabled = resources.getBoolean(R.bool.enable_update_magazine);
            privacyUrl = resources.getString(R.string.default_privacy_url);
            privacyQuestionsUrl = resources.getString(R.string.default_privacy_questions_url);
            basePrivacyQuestionUrl = resources.getString(R.string.base_privacy_question_url);
            contactUsUrl = resources.getString(R.string.default_hw_contact_us_url);
            adStatementUrl = resources.getString(R.string.ad_statement_url);
            oaidSettingUrl = resources.getString(R.string.oaid_setting_url);
            childPrivacyUrl = resources.getString(R.string.child_privacy_protect_url);
            agdPrivacyUrl = resources.getString(R.string.statement_about_agd_and_privacy_url);
            privacyCenterUrl = resources.getString(R.string.huawei_privacy_center_url);
        }
        // The resource flag or the unused-data property turns off both features together. Nothing
        // here sets them back to true.
        if (!magazineUpdateEnabled || SystemPropertiesEx.getBoolean(UNUSED_DATA_PROPERTY, false)) {
            unusedDataEnabled = false;
            magazineUpdateEnabled = false;
        }
        // Repeated calls put the same keys and values, so the map contents stay the same.
        initCountryMap();
    }

    /**
     * Maps a language code to a country code, for example "zh" to "cn" and "en" to "us".
     */
    private static void initCountryMap() {
        countryMap.put("be", "by");
        countryMap.put("pt", "br");
        countryMap.put("zh", "cn");
        countryMap.put("de", "de");
        countryMap.put("ja", "jp");
        countryMap.put("kk", "kz");
        countryMap.put("ms", "my");
        countryMap.put("my", "mm");
        countryMap.put("ru", "ru");
        countryMap.put("es", "es");
        countryMap.put("th", "th");
        countryMap.put("tr", "tr");
        countryMap.put("en", "us");
        countryMap.put("uz", "uz");
        countryMap.put("vi", "vn");
    }

    /**
     * True only when the face mode is out of range and the board is one of the four listed.
     */
    public static boolean isOverseasFaceBoard() {
        if (!isFaceModeOutOfRange()) {
            return false;
        }
        return "OCE".equals(BOARD) || "RAI".equals(BOARD) || "JAD".equals(BOARD) || "GRE".equals(BOARD);
    }

    /**
     * For example, the default mode 1 and the value 6 are out of range, while 3, 4 and 5 are in
     * range.
     */
    private static boolean isFaceModeOutOfRange() {
        return FACE_MODE <= 2 || FACE_MODE >= 6;
    }

    public static boolean isMagazineUpdateEnabled() {
        return magazineUpdateEnabled;
    }

    public static boolean isUnusedDataEnabled() {
        return unusedDataEnabled;
    }

    private static boolean isOobeActivityEnabled(Context context) {
        if (context == null) {
            KeyguardLog.w(KEYGUARD_TAG, "isOOBEActivityEnabled: context is null return false");
            return false;
        }
        // Checks whether the startup guide package still provides a home activity that can be
        // resolved.
        Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME")
                .addCategory("android.intent.category.DEFAULT")
                .setPackage("com.huawei.hwstartupguide");
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Setup counts as running when the device is not yet provisioned, or when the startup guide or
     * setup wizard still offers a home activity.
     */
    public static boolean isOobeRunning(Context context) {
        if (context == null) {
            KeyguardLog.w(KEYGUARD_TAG, "isOOBERunning: context is null return false");
            return false;
        }
        return !isStartupGuideFinished(context) || isOobeActivityEnabled(context) || isSetupWizardEnabled(context);
    }

    public static boolean isDhfOrPalBoard() {
        return DHF_BOARD.equals(BOARD) || PAL_BOARD.equals(BOARD);
    }

    private static boolean isSetupWizardEnabled(Context context) {
        if (context == null) {
            KeyguardLog.w(KEYGUARD_TAG, "isSetupWizardEnabled: context is null return false");
            return false;
        }
        Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME")
                .addCategory("android.intent.category.DEFAULT")
                .setPackage(SETUP_WIZARD_PACKAGE);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    private static boolean isStartupGuideFinished(Context context) {
        // If the setting is missing, the default of 1 applies and setup counts as finished.
        int startupGuideStatus = 1;
        try {
            startupGuideStatus = Settings.Secure.getInt(context.getContentResolver(), "device_provisioned");
            KeyguardLog.d(KEYGUARD_TAG, "isStartupGuideFinished startupGuideStatus is " + startupGuideStatus);
        } catch (Settings.SettingNotFoundException e) {
            KeyguardLog.i(KEYGUARD_TAG, "isStartupGuideFinished SettingNotFoundException is ");
        }

        // Only a stored value of 0 counts as not finished.
        return startupGuideStatus != 0;
    }

    public static boolean isTahBoard() {
        return TAH_BOARD.equals(BOARD);
    }

    /**
     * A later init can set magazineUpdateEnabled again from resources, but never sets
     * unusedDataEnabled back to true.
     */
    public static void disableFeatures() {
        unusedDataEnabled = false;
        magazineUpdateEnabled = false;
    }
}
