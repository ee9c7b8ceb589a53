package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The apps the magazine links to (the lock screen's picture manager, gallery, clock, calculator,
 * recorder, music), whether they are installed, and whether a link can be opened in a browser.
 */
public final class AppLinkUtils {
    private static final String TAG = "AppLinkUtils";

    private static final String KEYGUARD_PACKAGE = "com.android.systemui";

    private static final String GALLERY_PACKAGE = "com.android.gallery3d";

    private static final String RECORDER_PACKAGE = "com.android.soundrecorder";

    private static final String CALCULATOR_PACKAGE = "com.android.calculator2";

    private static final String CLOCK_PACKAGE = "com.android.deskclock";

    private static final String MUSIC_PACKAGE = "com.android.music";

    private static final String MEDIA_CENTER_PACKAGE = "com.android.mediacenter";

    /**
     * Apps known under an older package name, by that name.
     */
    private static final Map<String, String> RENAMED_PACKAGES;

    private static final Map<String, Boolean> APP_EXIST_CACHE = new ConcurrentHashMap<>();

    static {
        Map<String, String> renamed = new HashMap<>();
        renamed.put(MEDIA_CENTER_PACKAGE, MUSIC_PACKAGE);
        RENAMED_PACKAGES = Collections.unmodifiableMap(renamed);
    }

    private AppLinkUtils() {
    }

    /**
     * @param context any context
     * @return the package of the lock screen, which owns the picture manager
     */
    public static String getKeyguardPackageName(Context context) {
        return KEYGUARD_PACKAGE;
    }

    /**
     * @param context any context
     * @return the package that answers the picture manager's intent
     */
    public static String getTargetPackage(Context context) {
        return getKeyguardPackageName(context);
    }

    /**
     * @param context any context
     * @return the gallery, which keeps the favourite pictures
     */
    public static String getFavoritePackageName(Context context) {
        return GALLERY_PACKAGE;
    }

    public static String getRecorderPackage(Context context) {
        return RECORDER_PACKAGE;
    }

    public static String getCalculatorPackage(Context context) {
        return CALCULATOR_PACKAGE;
    }

    public static String getClockPackage(Context context) {
        return CLOCK_PACKAGE;
    }

    /**
     * @param packageName a package
     * @return whether it is the music app, under its current or older name
     */
    public static boolean isMusicPackage(String packageName) {
        return MUSIC_PACKAGE.equalsIgnoreCase(packageName) || MEDIA_CENTER_PACKAGE.equalsIgnoreCase(packageName);
    }

    /**
     * @param packageName a package
     * @return whether the app is also known under another package name
     */
    public static boolean isConvertiblePackage(String packageName) {
        return packageName != null && RENAMED_PACKAGES.containsKey(packageName);
    }

    /**
     * @param context any context
     * @param packageName an older package name
     * @return the name the app is installed under: the older one when that is installed, else the
     *     current one
     */
    public static String convertPackageName(Context context, String packageName) {
        String current = RENAMED_PACKAGES.get(packageName);
        if (current == null || isAppExist(context, packageName)) {
            return packageName;
        }
        return current;
    }

    /**
     * @param context any context
     * @param packageName a package
     * @return whether it is installed; the answer is kept until removeAppCache
     */
    public static boolean isAppExist(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Boolean cached = APP_EXIST_CACHE.get(packageName);
        if (cached != null) {
            return cached;
        }
        boolean isExist;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            isExist = true;
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;
        }
        APP_EXIST_CACHE.put(packageName, isExist);
        return isExist;
    }

    /**
     * Forgets what isAppExist found for the package, after it was installed or removed.
     *
     * @param packageName a package
     */
    public static void removeAppCache(String packageName) {
        if (packageName != null) {
            APP_EXIST_CACHE.remove(packageName);
        }
    }

    /**
     * @param link a link
     * @return whether it is a web address a browser can open
     */
    public static boolean isSupportedLink(String link) {
        return !TextUtils.isEmpty(link) && URLUtil.isNetworkUrl(link);
    }

    /**
     * @param context any context
     * @return whether some app opens web pages
     */
    public static boolean isBrowserAvailable(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
