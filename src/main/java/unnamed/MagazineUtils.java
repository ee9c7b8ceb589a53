package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.magazine.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The magazine's settings as the settings pages see them (switches, agreement, region, ads), and
 * small helpers around them. The switches themselves are kept by MagazineUtils2; this class reads
 * and writes them for the pages and adds what the pages need on top.
 */
public final class MagazineUtils {
    private static final String TAG = "MagazineUtils";

    private static final String MEDIA_PROVIDER_PACKAGE = "com.android.providers.media";

    private static final String EXTRA_CANCEL_SPLIT = "cancel_split_screen";

    private static final String EXTRA_LARGE_SCREEN = "is_large_screen";

    private static final String HTML_ASSET_DIR = "html";

    private static final int BUFFER_SIZE = 8192;

    /**
     * Columns of the layout grid on phones and on large screens.
     */
    private static final int PHONE_GRID_COLUMNS = 4;

    private static final int LARGE_GRID_COLUMNS = 12;

    private static final float GRID_MARGIN_DP = 24f;

    private static final float GRID_GUTTER_DP = 24f;

    private MagazineUtils() {
    }

    public static boolean isMagazineEnable(Context context) {
        return MagazineUtils2.isMagazineEnable(context);
    }

    /**
     * Same as isMagazineEnable.
     *
     * @param context any context
     * @return whether the magazine is switched on
     */
    public static boolean isMagazineEnabled(Context context) {
        return MagazineUtils2.isMagazineEnable(context);
    }

    /**
     * @param timeInMs when the ad pictures were last fetched on their own schedule
     */
    public static void setLastSuccessAutoPpsTime(long timeInMs) {
        MagazineUtils2.setLastSuccessAutoPpsTime(timeInMs);
    }

    /**
     * @param context any context
     * @return whether the magazine is switched on, so that its own pages are shown
     */
    public static boolean isMagazineUnlockEnabled(Context context) {
        return MagazineUtils2.isMagazineEnable(context);
    }

    /**
     * Switches the magazine on or off from the settings page.
     *
     * @param context any context
     * @param enabled the new state
     * @param fromUser whether the user changed it (false when the page writes the current state back)
     */
    public static void setMagazineEnable(Context context, boolean enabled, boolean fromUser) {
        MagazineUtils2.setMagazineEnableState(context, enabled, fromUser);
    }

    /**
     * Applies the state the user picked: the switch, and Wi-Fi update with it when switched on.
     *
     * @param context any context
     * @param enabled the new state
     */
    public static void setMagazineStatus(Context context, boolean enabled) {
        MagazineUtils2.setMagazineEnable(context, enabled);
    }

    public static int getMagazineLock(Context context) {
        return MagazineUtils2.getMagazineLock(context);
    }

    public static int getEnableMagazinelockFeature(Context context) {
        return MagazineUtils2.getEnableMagazinelockFeature(context);
    }

    public static int getUserEnableMagazinelockFeature(Context context) {
        return MagazineUtils2.getUserEnableMagazinelockFeature(context);
    }

    /**
     * @param context any context
     * @return whether the pictures can be updated from the server now: the magazine is on and
     *     the device is not in simple mode
     */
    public static boolean isUpdateServiceAvailable(Context context) {
        return MagazineUtils2.isMagazineEnable(context) && !MagazineLockUtil.isSimpleModeEnabled();
    }

    /**
     * Same as isUpdateServiceAvailable for the application.
     *
     * @return whether the pictures can be updated from the server now
     */
    public static boolean isUpateServiceAvaliable() {
        return isUpdateServiceAvailable(AppContext.getContext());
    }

    public static boolean isWifiAutoUpdate(Context context) {
        return MagazineUtils2.isWifiAutoUpdate(context);
    }

    public static void setWifiAutoUpdate(Context context, boolean isOpen) {
        MagazineUtils2.setWifiAutoUpdate(context, isOpen);
    }

    public static boolean isDoubleQueueEnabled() {
        return MagazineUtils2.isDoubleQueueEnabled();
    }

    public static void setDoubleQueueEnable(boolean isSwitch) {
        MagazineUtils2.setDoubleQueueEnable(isSwitch);
    }

    public static boolean isCustomPicShowOnlySwitchOpen() {
        return MagazineUtils2.isCustomPicShowOnlySwitchOpen();
    }

    public static void setOnlyShowCustomPic(Context context, boolean isOpen) {
        MagazineUtils2.setOnlyShowCustomPic(context, isOpen);
    }

    public static boolean isPersonalRecommendEnabled(Context context) {
        return MagazineUtils2.isPersonalRecommendEnabled(context);
    }

    public static void setPersonalRecommendEnabled(Context context, boolean isOpen) {
        MagazineUtils2.setPersonalRecommendEnable(context, isOpen);
    }

    /**
     * @param context the themed context
     * @return the text under the personal recommendation switch, with its link
     */
    public static CharSequence getPersonalRecommendSummary(Context context) {
        return MagazineUtils2.getPersonalizedAdSwitchSummary(context);
    }

    /**
     * @param context any context
     * @return whether ads are personalised: ads are offered and the user left the switch on
     */
    public static boolean isPersonalizedAdEnabled(Context context) {
        if (context == null || isAdUnsupported()) {
            return false;
        }
        return context.getSharedPreferences(MagazineUtils2.HUAWEI_MAGAZINE_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(MagazineUtils2.ENABLE_AD_KEY, true);
    }

    public static void setPersonalizedAdSwitchState(Context context, boolean isOpen) {
        MagazineUtils2.setPersonalizedAdSwitchState(context, isOpen);
    }

    public static void setAdsSwitchState(Context context, boolean isOpen) {
        MagazineUtils2.setAdsSwitchState(context, isOpen);
    }

    public static void setHaSwitchState(Context context, boolean isOpen) {
        MagazineUtils2.setHaSwitchState(context, isOpen);
    }

    public static void setSystemPermissionDlgShow(Context context) {
        MagazineUtils2.setSystemPermissionDlgShow(context);
    }

    public static void reportPermissionResult(boolean isAuth, com.huawei.keyguard.support.magazine.BigPictureInfo info) {
        MagazineUtils2.reportPermissionResult(isAuth, info);
    }

    public static void checkFavoritePath(Context context) {
        MagazineUtils2.checkFavoritePath(context);
    }

    public static boolean hasTranslateDatas(Context context) {
        return MagazineUtils2.hasTranslateDatas(context);
    }

    /**
     * @return whether the device has no ads at all ("ro.config.magazine_no_ad")
     */
    public static boolean isAdUnsupported() {
        return SystemPropertiesEx.getBoolean("ro.config.magazine_no_ad", false);
    }

    /**
     * Same as isAdUnsupported.
     *
     * @return whether ads are off on this device
     */
    public static boolean isAdsDisabled() {
        return isAdUnsupported();
    }

    /**
     * @return whether the device is sold in the Chinese region, where the agreement and the
     *     extra help texts apply
     */
    public static boolean isChineseRegion() {
        return DeviceUtils.isChinaRegion();
    }

    /**
     * The user must accept the agreement before the magazine is switched on, in the Chinese
     * region, until they have seen it.
     *
     * @return whether switching the magazine on must go through the agreement first
     */
    public static boolean isUserAgreementRequired() {
        return isChineseRegion() && !MagazineUtils2.isAgreementShown();
    }

    /**
     * @return whether the interests (channel choice) row is left out of the subscription page,
     *     as it is where the personal recommendation is not offered
     */
    public static boolean isChannelSelectionHidden() {
        return SystemPropertiesEx.getBoolean("ro.config.magazine_hide_channels", false);
    }

    /**
     * @return whether channel titles are shown in the user's language rather than the generic title
     */
    public static boolean isLocalizedTitleEnabled() {
        return !"zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /**
     * Orders the channels by their numeric ids (others last, by text).
     *
     * @param channelInfos the channels; null is left alone
     */
    public static void sortChannelInfos(List<ChannelInfo> channelInfos) {
        if (channelInfos == null || channelInfos.size() < 2) {
            return;
        }
        Collections.sort(channelInfos, Comparator.comparingLong(MagazineUtils::numericId)
                .thenComparing(info -> info.getChannelId() == null ? "" : info.getChannelId()));
    }

    private static long numericId(ChannelInfo info) {
        if (info == null || TextUtils.isEmpty(info.getChannelId())) {
            return Long.MAX_VALUE;
        }
        try {
            return Long.parseLong(info.getChannelId().trim());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Keeps the page it starts out of split screen.
     *
     * @param intent the intent
     */
    public static void addHwCancelSplitFlag(Intent intent) {
        if (intent != null) {
            intent.putExtra(EXTRA_CANCEL_SPLIT, true);
        }
    }

    /**
     * Tells the picture manager that it opens on a large screen.
     *
     * @param intent the intent
     */
    public static void addPhotoManagerExtras(Intent intent) {
        if (intent != null) {
            intent.putExtra(EXTRA_LARGE_SCREEN, true);
        }
    }

    /**
     * @param context any context
     * @return the package of the media scanner
     */
    public static String getMediaScannerPackage(Context context) {
        return MEDIA_PROVIDER_PACKAGE;
    }

    /**
     * @param context any context
     * @return whether the app is a debug build
     */
    public static boolean isApkDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugLogEnabled(Context context) {
        return Logger.isDebugEnabled();
    }

    /**
     * @param context any context
     * @return the advertising id; empty, as this device offers none
     */
    public static String fetchOaid(Context context) {
        return "";
    }

    /**
     * @return a new id for tracing one request
     */
    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return the device's maker and model, as the server is told
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * @return the kind of network in use: "wifi", "mobile" or "none"
     */
    public static String getNetworkInfo() {
        Context context = AppContext.getContext();
        if (ConnectivityUtils.isWifiConnected(context)) {
            return "wifi";
        }
        return ConnectivityUtils.isNetworkConnected(context) ? "mobile" : "none";
    }

    /**
     * @param context any context
     * @param columns a number of grid columns
     * @return the width in pixels that the columns take in the page grid (4 columns on phones,
     *     12 on large screens, 24 dp margins and gutters), at most the grid's width
     */
    public static int getGridWidth(Context context, int columns) {
        if (context == null || columns <= 0) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int total = DeviceUtils.isLargeScreen(context) ? LARGE_GRID_COLUMNS : PHONE_GRID_COLUMNS;
        float margin = GRID_MARGIN_DP * metrics.density;
        float gutter = GRID_GUTTER_DP * metrics.density;
        float content = metrics.widthPixels - 2 * margin;
        float columnWidth = (content - (total - 1) * gutter) / total;
        int used = Math.min(columns, total);
        return Math.round(used * columnWidth + (used - 1) * gutter);
    }

    /**
     * @param context any context
     * @param fileName the name of an asset
     * @return its text (UTF-8); empty when it is missing
     */
    public static String readAssetFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        try (InputStream input = context.getAssets().open(fileName);
                ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.w(TAG, "readAssetFile failed: " + fileName);
            return "";
        }
    }

    /**
     * Finds the asset of an agreement page in the user's language: "html/<language>-<region>/",
     * then "html/<language>/", then the plain name.
     *
     * @param context any context
     * @param fileName the page's file name
     * @return its path under the assets
     */
    public static String getHtmlAssetPath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        Locale locale = Locale.getDefault();
        String[] candidates = {
            HTML_ASSET_DIR + "/" + locale.getLanguage() + "-" + locale.getCountry() + "/" + fileName,
            HTML_ASSET_DIR + "/" + locale.getLanguage() + "/" + fileName
        };
        AssetManager assets = context.getAssets();
        for (String candidate : candidates) {
            try (InputStream ignored = assets.open(candidate)) {
                return candidate;
            } catch (IOException e) {
                Logger.d(TAG, "no asset " + candidate);
            }
        }
        return fileName;
    }

    /**
     * Writes the stream into the file, replacing it.
     *
     * @param inputStream the data; not closed here
     * @param file the file
     * @throws IOException when the file cannot be written
     */
    public static void copyToFile(InputStream inputStream, File file) throws IOException {
        if (inputStream == null || file == null) {
            throw new IOException("nothing to copy");
        }
        try (OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        }
    }

    /**
     * The network state as the reports and menus need it.
     */
    public static final class NetworkStateUtils {
        /**
         * The state getNetworkStateWithCapability reports with no network.
         */
        public static final int NETWORK_NONE = 0;

        /**
         * The state over Wi-Fi.
         */
        public static final int NETWORK_WIFI = 1;

        /**
         * The state over a mobile network.
         */
        public static final int NETWORK_MOBILE = 2;

        private NetworkStateUtils() {
        }

        public static boolean isNetworkAvailable(Context context) {
            return ConnectivityUtils.isNetworkConnected(context);
        }

        /**
         * @return NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE for the application's network
         */
        public static int getNetworkStateWithCapability() {
            Context context = AppContext.getContext();
            if (ConnectivityUtils.isWifiConnected(context)) {
                return NETWORK_WIFI;
            }
            return ConnectivityUtils.isNetworkConnected(context) ? NETWORK_MOBILE : NETWORK_NONE;
        }

        /**
         * Shows the no-network message when the device is offline.
         *
         * @param context the context that shows it
         * @return whether the device is online
         */
        public static boolean showNetworkErrorIfOffline(Context context) {
            if (isNetworkAvailable(context)) {
                return true;
            }
            if (context != null) {
                Toast.makeText(context, R.string.not_network, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
