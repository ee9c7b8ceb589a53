package unnamed;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.util.TypedValue;

import com.huawei.android.os.SystemPropertiesEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How the magazine is set up on this device, read from system properties once: whether it runs
 * as its own business (its own app with its own picture table, on by default), which parts of the
 * lock screen it offers, and how it reaches the picture database.
 */
public final class BusinessTypeSwitch {
    private static final String TAG = "BusinessTypeSwitch";

    private static final boolean ENABLED = SystemPropertiesEx.getBoolean("ro.config.magazine_business", true);

    private static final boolean SEPARATE_TABLE = SystemPropertiesEx.getBoolean(
            "ro.config.magazine_separate_table", true);

    private static final boolean NEW_STYLE = SystemPropertiesEx.getBoolean("ro.config.magazine_new_style", true);

    private static final boolean ENHANCED_MODE = SystemPropertiesEx.getBoolean(
            "ro.config.magazine_enhanced_mode", false);

    private static final boolean DIRECT_DB_ACCESS = SystemPropertiesEx.getBoolean(
            "ro.config.magazine_direct_db", true);

    private static final boolean SHARED = SystemPropertiesEx.getBoolean("ro.config.magazine_shared", true);

    private static final Map<String, BusinessConfig> BUSINESSES = new ConcurrentHashMap<>();

    private BusinessTypeSwitch() {
    }

    /**
     * Registers a business of the app under its name; an enabled one replaces what was there, a
     * disabled one is removed.
     */
    public static void registerBusiness(Application app, String name, boolean enabled, BusinessConfig config) {
        if (app == null || name == null || config == null) {
            return;
        }
        if (enabled) {
            BUSINESSES.put(name, config);
        } else {
            BUSINESSES.remove(name);
        }
        Logger.info(TAG, "registerBusiness " + name + ", enabled:" + enabled);
    }

    /**
     * @return whether the magazine runs as its own business, apart from the lock screen
     */
    public static boolean isEnabled() {
        return ENABLED;
    }

    /**
     * @return whether the magazine's pictures have their own table (pictures_magazine)
     */
    public static boolean isSeparateMagazineTable() {
        return ENABLED && SEPARATE_TABLE;
    }

    /**
     * @return whether the main page has the new layout, which the lock screen owns
     */
    public static boolean isNewStyle() {
        return NEW_STYLE;
    }

    /**
     * @return whether the lock screen shows the user's own pictures through the magazine
     */
    public static boolean isEnhancedMode() {
        return ENHANCED_MODE;
    }

    /**
     * @return whether the pictures are read from the database directly rather than through the
     *     provider
     */
    public static boolean isDirectDbAccess() {
        return DIRECT_DB_ACCESS;
    }

    /**
     * @return whether the data is shared by all users of the device
     */
    public static boolean isShared() {
        return SHARED;
    }

    /**
     * @return whether the magazine is offered on this device at all
     */
    public static boolean isMagazineSupported() {
        return !SystemPropertiesEx.getBoolean("ro.config.magazine_disabled", false);
    }

    /**
     * @return whether the real-time update of the pages is offered
     */
    public static boolean isSupported() {
        return ENABLED && isMagazineSupported();
    }

    public static boolean isToolMenuEnabled() {
        return SystemPropertiesEx.getBoolean("ro.config.magazine_tool_menu", true);
    }

    public static boolean isSystemSettingsAvailable() {
        return !ENABLED;
    }

    public static boolean isShowCustomPicOnlySupported() {
        return SystemPropertiesEx.getBoolean("ro.config.magazine_custom_pic_only", true);
    }

    public static boolean isLiftSupported() {
        return SystemPropertiesEx.getBoolean("ro.config.magazine_lift", true);
    }

    public static boolean isHallEnabled() {
        return SystemPropertiesEx.getBoolean("ro.config.magazine_hall", false);
    }

    public static boolean isCsrSupported() {
        return SystemPropertiesEx.getBoolean("ro.config.magazine_csr", false);
    }

    /**
     * @param context the context whose display density is used
     * @param dp a length in dp
     * @return the length in pixels, rounded
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * @param authorityAndPath the authority of a provider and the path behind it
     * @return the content URI
     */
    public static Uri buildContentUri(String authorityAndPath) {
        return Uri.parse("content://" + authorityAndPath);
    }

    /**
     * Watches a URI of the picture database for the life of the process.
     *
     * @param context any context
     * @param uri the URI
     * @param notifyForDescendants whether changes below the URI count too
     * @param observer the observer
     */
    public static void registerObserver(Context context, Uri uri, boolean notifyForDescendants,
            ContentObserver observer) {
        registerContentObserver(context, uri, notifyForDescendants, observer);
    }

    /**
     * Watches a URI; a provider that is not there is logged and skipped.
     *
     * @param context any context
     * @param uri the URI
     * @param notifyForDescendants whether changes below the URI count too
     * @param observer the observer
     */
    public static void registerContentObserver(Context context, Uri uri, boolean notifyForDescendants,
            ContentObserver observer) {
        if (context == null || uri == null || observer == null) {
            Logger.w(TAG, "registerContentObserver, missing argument");
            return;
        }
        try {
            context.getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
        } catch (SecurityException | IllegalArgumentException e) {
            Logger.w(TAG, "registerContentObserver failed for " + uri);
        }
    }
}
