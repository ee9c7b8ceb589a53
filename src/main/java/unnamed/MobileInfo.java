/*
 * Gathers device, app and locale facts and formats them as "key=value&" strings for requests.
 * getSignParameters builds the largest string: a user id from getDeviceId (empty output when there
 * is none), firmware, locale and screen. appendDeviceParams then adds screen size, density,
 * version name, build display, phone type, version code and country code, followed by fixed ver
 * and type pairs. getRequestHeaders builds a similar string with a per-call trace id. Most getters
 * return a fixed default when the context is null or a lookup fails. The static properties are
 * read once at class initialization, and the version name is cached after its first successful
 * lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.system.BuildEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class MobileInfo {
    /**
     * getEquipmentType returns this for tablets, EQUIPMENT_TYPE_10002 for wearables and
     * EQUIPMENT_TYPE_10001 for everything else.
     */
    public static final String EQUIPMENT_TYPE_10011 = "10011";
    public static final String EQUIPMENT_TYPE_10001 = "10001";
    public static final String EQUIPMENT_TYPE_10002 = "10002";
    private static final String TAG = "MobileInfo";
    private static final boolean DEBUG = false;
    private static final String DEFAULT_VERSION = "1.0";
    private static final String YRES_PROP = "persist.sys.default.res.yres";
    private static final String XRES_PROP = "persist.sys.default.res.xres";
    private static final String DEFAULT_VERSION_CODE = "1.0";
    private static final String VERSION_KEY = "ver";
    private static final String SIGN_VERSION = "1.6";
    /**
     * Resolutions that getScreenResolution reports as RES_1080P.
     */
    private static final String RES_720P = "1280*720";
    private static final String RES_1080P = "1920*1080";
    private static final String RES_1440P = "2560*1440";
    private static final String PUB_VER_PREFIX = "PubVer-";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String EMPTY_DEVICE_ID = "000000000000000";
    private static final String PHONE_TYPE = "2";
    private static final String LOCALE_ZH = "zh_cn";
    private static final String LOCALE_EN = "en_us";
    /**
     * Read once at class load. When either property is empty, getScreenSize measures the display
     * instead.
     */
    private static final String DEFAULT_YRES = SystemPropertiesEx.get(YRES_PROP, "");
    private static final String DEFAULT_XRES = SystemPropertiesEx.get(XRES_PROP, "");
    /**
     * Falls back to "EmotionUI_5.0" when the property is unset; getEmuiVersionNumber takes the
     * part after the first underscore.
     */
    private static final String EMUI_VERSION = SystemPropertiesEx.get(EMUI_VERSION_PROP, "EmotionUI_5.0");
    private static final String DISPLAY_ID = SystemPropertiesEx.get("ro.huawei.build.display.id",
      SystemPropertiesEx.get("ro.build.display.id"));
    /**
     * Set by getVersionName; while it is null or empty, the package manager is queried again on
     * each call.
     */
    private static String cachedVersionName;

    /**
     * Appends each value only when it is non-empty. Every pair ends with "&", so the buffer stays
     * open for more pairs. Example output: "realscreen=2340*1080&density=3.0&version=...&".
     */
    private static void appendDeviceParams(StringBuffer stringBuffer, Context context) {
        String screenSize = getScreenSize(context);
        if (!TextUtils.isEmpty(screenSize)) {
            stringBuffer.append("realscreen=").append(screenSize).append("&");
        }

        String density = getDensity();
        if (!TextUtils.isEmpty(density)) {
            stringBuffer.append("density=").append(density).append("&");
        }

        String versionName = getVersionName(context);
        if (!TextUtils.isEmpty(versionName)) {
            stringBuffer.append("version=").append(versionName).append("&");
        }

        String buildDisplay = getBuildDisplay();
        if (!TextUtils.isEmpty(buildDisplay)) {
            stringBuffer.append("buildNumber=").append(buildDisplay).append("&");
        }

        String phoneType = getPhoneType();
        if (!TextUtils.isEmpty(phoneType)) {
            stringBuffer.append("phoneType=").append(phoneType).append("&");
        }

        String versionCode = getVersionCode(context);
        if (!TextUtils.isEmpty(versionCode)) {
            stringBuffer.append("versionCode=").append(versionCode).append("&");
        }

        String countryCode = getCountryCode(context);
        if (!TextUtils.isEmpty(countryCode)) {
            stringBuffer.append("isoCode=").append(countryCode).append("&");
        }
    }

    /**
     * Returns the version code, not the name, or "1.0" when there is no application context.
     */
    public static String getVersion() {
        Context context = AppContext.getContext();
        if (null == context) {
            Logger.i(TAG, "context is null");
            return DEFAULT_VERSION;
        }
        return getVersionCode(context);
    }

    /**
     * Prefers BuildEx.DISPLAY and falls back to Build.DISPLAY. Every space is removed, so "ABC 1.0
     * .1" becomes "ABC1.0.1".
     */
    public static String getBuildDisplay() {
        String buildDisplay = BuildEx.DISPLAY;
        if (TextUtils.isEmpty(buildDisplay)) {
            Logger.w(TAG, "get buildEx display failed!");
            buildDisplay = Build.DISPLAY;
            if (TextUtils.isEmpty(buildDisplay)) {
                Logger.w(TAG, "get build display failed!");
                return "";
            }
        }
        return buildDisplay.trim().replaceAll(" ", "");
    }

    public static String getPhoneType() {
        return "2";
    }

    /**
     * Example: "1280*720" and "2560*1440" both become "1920*1080"; any other size, including "",
     * is returned unchanged.
     */
    public static String getScreenResolution() {
        String screenResolution = getScreenSize(AppContext.getContext());
        if (RES_720P.equals(screenResolution) || RES_1440P.equals(screenResolution)) {
            return RES_1080P;
        }
        return screenResolution;
    }

    /**
     * If the window service lookup throws, the metrics are never filled and the density of a
     * freshly constructed DisplayMetrics is returned as text.
     */
    public static String getDensity() {
        DisplayMetrics densityDpi = new DisplayMetrics();
        try {
            WindowManager windowManager =
                    (WindowManager) AppContext.getContext().getSystemService("window");
            windowManager.getDefaultDisplay().getMetrics(densityDpi);
        } catch (Exception e) {
            Logger.i(TAG, "getDensity Exception ");
        }
        return String.valueOf(densityDpi.density);
    }

    /**
     * Returns null when the magazine feature is disabled, whereas getDeviceIdRaw returns "" and
     * reads the id through getUdid() instead of getUUID(context).
     */
    public static String getDeviceId() {
        String deviceId;
        if (!MagazineUtils2.isMagazineEnabled(AppContext.getContext())) {
            Logger.i(TAG, "getDeviceId result: error, magazine is not enabled");
            return null;
        } else {
            String udid = MagazineUtils2.getUUID(AppContext.getContext());
            deviceId = normalizeDeviceId(udid);
            return deviceId;
        }
    }

    /**
     * In the Chinese region the udid passes through, with EMPTY_DEVICE_ID as the fallback when it
     * is empty. Elsewhere the udid is ignored and a random id from MagazineUtils2 is returned.
     */
    public static String normalizeDeviceId(String udid) {
        if (MagazineUtils2.isChineseRegion()) {
            if (!TextUtils.isEmpty(udid)) {
                return udid;
            } else {
                return EMPTY_DEVICE_ID;
            }
        }

        return MagazineUtils2.getRandomId(AppContext.getContext());
    }

    public static String getDeviceIdRaw() {
        if (!MagazineUtils2.isMagazineEnabled(AppContext.getContext())) {
            Logger.i(TAG, "getDeviceIdNotEN error: magazine is not enabled");
            return "";
        } else {
            String udid = MagazineUtils2.getUdid();
            String deviceId = normalizeDeviceId(udid);
            return deviceId;
        }
    }

    /**
     * Prefixes "PubVer-" when the audio-video flag is set, then URL-encodes as UTF-8, so "Model X"
     * becomes "Model+X". If encoding fails, the unencoded string is returned.
     */
    public static String getEncodedModel() {
        String encodedModel = Build.MODEL;
        if (HwConfigUtil.SUPPORT_AUDIO_VIDEO) {
            encodedModel = PUB_VER_PREFIX + encodedModel;
        }
        try {
            encodedModel = URLEncoder.encode(encodedModel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.i(TAG, "UnsupportedEncodingException");
        }
        return encodedModel;
    }

    /**
     * Example: "EmotionUI_5.0" gives "5.0", "a_b_c" gives "b", and a string with no underscore is
     * returned whole.
     */
    public static String getEmuiVersionNumber() {
        String[] emuiVer = EMUI_VERSION.split("_");
        int length = emuiVer.length;
        return emuiVer[length > 1 ? 1 : 0];
    }

    /**
     * The tablet check runs first, so a device reporting both tablet and wearable gets the tablet
     * code.
     */
    public static String getEquipmentType() {
        if (DeviceUtils.isTablet()) {
            return EQUIPMENT_TYPE_10011;
        } else if (DeviceUtils.isWearable()) {
            return EQUIPMENT_TYPE_10002;
        } else {
            return EQUIPMENT_TYPE_10001;
        }
    }

    public static String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "CN" without a context; otherwise it asks GrsApp for the issue country code.
     */
    public static String getCountryCode(Context context) {
        if (null == context) {
            return "CN";
        }
        return GrsApp.getInstance().getIssueCountryCode(context);
    }

    /**
     * Any language other than "zh" reports "English"; a null context reports "Chinese".
     */
    public static String getLanguageName(Context context) {
        String locale = "Chinese";
        if (null == context) {
            return locale;
        }
        Locale cl = context.getResources().getConfiguration().locale;
        if (!cl.getLanguage().equals("zh")) {
            locale = "English";
        }
        return locale;
    }

    /**
     * The language of the app's configuration as a language tag, such as "en-US"; "" without a
     * context.
     */
    public static String getLanguage(Context context) {
        if (null == context) {
            return "";
        }
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    /**
     * Same split as getLanguageName: "zh" or a null context gives LOCALE_ZH, and anything else
     * gives LOCALE_EN.
     */
    public static String getLocaleCode(Context context) {
        if (null == context) {
            return LOCALE_ZH;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("zh")) {
            return LOCALE_ZH;
        } else {
            return LOCALE_EN;
        }
    }

    /**
     * The app id is a non-empty constant, so it is always appended. The trace id is a fresh UUID
     * with its hyphens stripped, so no two calls return the same string. The deviceid pair is
     * dropped when getDeviceId returns null.
     */
    public static String getRequestHeaders() {
        StringBuffer sb = new StringBuffer();

        String appId = "10004";
        if (!TextUtils.isEmpty(appId)) {
            sb.append("x-appid=").append(appId).append("&");
        }

        String model = Build.DISPLAY;
        if (!TextUtils.isEmpty(model)) {
            sb.append("x-devicemodel=").append(model).append("&");
        }

        String versionCode = getVersionCode(AppContext.getContext());
        if (!TextUtils.isEmpty(versionCode)) {
            sb.append("versionCode=").append(versionCode).append("&");
        }

        String requestId = MagazineUtils2.generateUuid().replace("-", "");
        if (!TextUtils.isEmpty(requestId)) {
            sb.append("x-clienttraceid=").append(requestId).append("&");
        }

        String deviceId = getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            sb.append("deviceid=").append(deviceId).append("&");
        }

        String equipmentType = getEquipmentType();
        if (!TextUtils.isEmpty(equipmentType)) {
            sb.append("x-equipmentType=").append(equipmentType).append("&");
        }

        return sb.toString();
    }

    /**
     * Uses the property pair only when both are set. The result is always height before width,
     * e.g. "2340*1080". If real metrics throw, it falls back to the resource display metrics,
     * which exclude nothing the caller can tell from the string.
     */
    public static String getScreenSize(Context context) {
        if (null == context) {
            return "";
        }
        if (!TextUtils.isEmpty(DEFAULT_YRES) && !TextUtils.isEmpty(DEFAULT_XRES)) {
            return DEFAULT_YRES + "*" + DEFAULT_XRES;
        }

        DisplayMetrics densityDpi = null;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            densityDpi = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(densityDpi);
        } catch (Exception ex) {
            densityDpi = context.getResources().getDisplayMetrics();
        }
        String screenSize = String.valueOf(densityDpi.heightPixels) + "*" + String.valueOf(densityDpi.widthPixels);
        return screenSize;
    }

    /**
     * Without a device id the whole result is "", so none of the later pairs appear. The language
     * "zh" maps to locale=cn and any other non-empty language to locale=en. The string always ends
     * with "ver=1.6&type=2&".
     */
    public static String getSignParameters() {
        StringBuffer sb = new StringBuffer();

        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            Logger.i(TAG, "getSignParameter parameter " + sb.toString());
            return sb.toString();
        } else {
            sb.append("userId=").append(deviceId).append("&");
        }

        String firmware = getFirmwareVersion();
        if (!TextUtils.isEmpty(firmware)) {
            sb.append("firmware=").append(firmware).append("&");
        }

        Context context = AppContext.getContext();

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (language.equals("zh")) {
                sb.append("locale=").append("cn").append("&");
            } else {
                sb.append("locale=").append("en").append("&");
            }
        }

        String screen = getScreenResolution();
        if (!TextUtils.isEmpty(screen)) {
            sb.append("screen=").append(screen).append("&");
        }

        appendDeviceParams(sb, context);

        String version = SIGN_VERSION;
        sb.append(VERSION_KEY).append("=").append(version).append("&");

        String phoneType = PHONE_TYPE;
        sb.append("type").append("=").append(phoneType).append("&");

        return sb.toString();
    }

    /**
     * Converts the integer versionCode to text. It returns "1.0" for a null context or when the
     * package lookup throws.
     */
    public static String getVersionCode(Context context) {
        if (null == context) {
            return DEFAULT_VERSION_CODE;
        }
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();

        try {
            pi = pm.getPackageInfo(context.getPackageName(), 16);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getVersionCode NameNotFoundException", e);
        } catch (RuntimeException e) {
            Logger.e(TAG, "getVersionCode NameNotFoundException", e);
        }

        if (pi != null) {
            String versionCode = pi.versionCode + "";
            return versionCode;
        }
        return DEFAULT_VERSION_CODE;
    }

    /**
     * Caches only a non-empty name. If the package reports a null versionName, that null is
     * returned and the next call looks it up again.
     */
    public static String getVersionName(Context context) {
        if (null == context) {
            return DEFAULT_VERSION;
        }

        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 16);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getVersionName NameNotFoundException", e);
        } catch (RuntimeException e) {
            Logger.e(TAG, "getVersionName NameNotFoundException", e);
        }

        if (pi != null) {
            cachedVersionName = pi.versionName;
            return cachedVersionName;
        }
        return DEFAULT_VERSION;
    }

    /**
     * The region a consent is signed in: the issue country code, upper-cased ("CN" without a
     * context).
     */
    public static String getRegionGroup(Context context) {
        // A null country code becomes "" rather than throwing.
        String code = getCountryCode(context);
        return code == null ? "" : code.toUpperCase(Locale.ROOT);
    }

    /**
     * Compares case-insensitively; a null context yields "CN" from getCountryCode, so the result
     * is true.
     */
    public static boolean isChinaRegion(Context context) {
        return "CN".equalsIgnoreCase(getCountryCode(context));
    }
}
