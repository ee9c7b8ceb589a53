/*
 * Static helpers for the magazine lock screen that keep its switches, timestamps and flags in
 * three SharedPreferences files and in Settings.Global, often writing one store and reading
 * another with a fallback. The static block builds the channel-id maps behind the title,
 * description and drawable lookups. It also builds the update callback, which hands results to
 * whichever listener checkAppUpdate or setAppUpdateListener stored last. The switch setters record
 * consent before storing, and updateMagazineEnable starts app components only when the switch
 * actually changes. The span builders find a word inside a formatted string and attach a link or
 * text style to it. In-memory flags tie backToKeyguard to its delayed finish task and to the
 * page-exit reporting checks.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.huawei.agconnect.apms.APMS;
import com.huawei.android.app.admin.DeviceRestrictionManager;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.consent.SignRecord;
import com.huawei.keyguard.database.LegacyDataTranslator;
import com.huawei.keyguard.magazine.InitializeService;
import com.huawei.keyguard.magazine.mainpage.SyncPictureTask;
import com.huawei.keyguard.magazine.settings.AdAndHaAgreeDialogActivity;
import com.huawei.keyguard.magazine.toolbox.ToolBoxContainer;
import com.huawei.keyguard.magazine.toolbox.ToolBoxContract;
import com.huawei.keyguard.magazine.toolbox.ToolBoxManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.magazine.R;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.otaupdate.AppUpdateActivity;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;

public class MagazineUtils2 {

    public static final String SUB_PAGE_DISPLAY_LAST_TIME_KEY = "mag_sub_page_display_last_time";

    public static final String READ_PICTURE_LIST_KEY = "read_picture_list";

    public static final String KEY_ENABLE_STATE = "key_enable_state";

    /**
     * The stored key is this exact string, trailing space included. Any other reader of the same
     * preference must use this constant rather than retype the name, or it will address a
     * different entry.
     */
    public static final String ENABLE_DOUBLE_QUEUE_KEY = "enable_double_queue ";

    /**
     * Integer forms of the switch states, as written to Settings.Global and as returned by the
     * getters that fall back to a boolean preference (true maps to 1, false to 0).
     */
    public static final int STATE_DISABLED = 0;

    public static final int STATE_ENABLED = 1;

    public static final String NEED_UPDATE_PIC_WHEN_OTA_KEY = "need_update_pic_when_ota";

    public static final String UPDATE_THEME_KEY = "update_theme";

    public static final String UPDATE_EXTRA_SERVICE_STATE_ACTION = "com.huawei.magazine.internal.updateExtraServiceState";

    public static final String HAS_TRANS_SYSTEMUI_FILES_KEY = "has_trans_systemui_files";

    private static final String DATA_VERIFY_KEY = "data_verify";

    public static final String CLIENT_MAGAZINE_INFO_UPDATE_KEY = "client_magazine_magazine_info_update";

    public static final String RECYCLE_PIC_INTERVAL_KEY = "recycle_pic_interval";

    public static final String RECYCLE_PIC_LAST_TIME_KEY = "mgz_recycle_pic_last_time";

    public static final String SUBSCRIBE_CHANNEL_LAST_TIME_KEY = "mgz_subscribe_channel_last_time";

    public static final String SUBSCRIPTION_NEW_CHANNEL_KEY = "subscription_interface_return_new_channel";

    public static final String AUTO_SWITCH_KEY = "auto_switch";

    private static final String RECYCLE_PIC_LIST_KEY = "recycle_pic_list";

    public static final String USER_SET_WALLPAPER_KEY = "user_set_wallpaper";

    private static final String OFF_SHELF_PIC_PAGE_ID_KEY = "off_shelf_pic_pageid";

    /**
     * 千人千图图片根目录
     */
    public static final String STORAGE_ROOT_PATH = "/storage/emulated/0";

    /**
     * Huawei magazine unlock data storage folder path
     */
    public static final String UNLOCK_DIR_PATH = STORAGE_ROOT_PATH + File.separator
            + HwConfigUtil.FOLDER_PREFIX + File.separator + "MagazineUnlock" + File.separator;

    /**
     * Unlock data root directory
     */
    public static final String UNLOCK_ROOT_PATH = STORAGE_ROOT_PATH + File.separator
            + "MagazineUnlock" + File.separator;

    public static final String JPG_SUFFIX = ".jpg";

    public static final String PICTURES_DIR_PATH = STORAGE_ROOT_PATH + File.separator
            + "Pictures" + File.separator;

    private static final String PNG_SUFFIX = ".png";

    /**
     * Broadcast indicating that the scan folder
     */
    private static final String SCAN_FOLDER_ACTION = "huawei.intent.action.MEDIA_SCANNER_SCAN_FOLDER";

    public static final String LAST_CHECK_VERSION_UPDATE_TIME_KEY = "last_check_version_update_time";

    public static final String LAST_SUCCESS_CHECK_TIME_KEY = "last_success_check_time";

    private static final String LAST_CANCEL_UPDATE_KEY = "last_cancle_update";

    public static final String DEVICE_UDID_KEY = "deviceId_udid_V2";

    private static final String MAIN_PAGE_DATA_SHELL_KEY = "main_page_data_shell";

    private static final String SYS_PERMISSION_DLG_SHOWED_KEY = "sp_mgz_sys_permission_dlg_showed";

    public static final String SP_READ_PIC_LIST_KEY = "sp_read_pic_list";

    /**
     * 24 × 3600 × 1000 ms. setMagActiveTime uses it to round a timestamp down to a UTC day
     * boundary and step one day ahead.
     */
    public static final long ONE_DAY_MS = 86400000L;

    /**
     * Read once when the class loads. An absent property reads as false, and a later change to the
     * property is not seen until the process restarts.
     */
    public static final boolean NOVA_THEME_SUPPORTED = SystemPropertiesEx.getBoolean("ro.config.hw_novaThemeSupport",
            false);

    /**
     * Only the presence of a value matters. Either fold-display property holding any non-empty
     * string makes this true; the content is not parsed.
     */
    public static final boolean IS_FOLD_DISPLAY = !SystemPropertiesEx.get("ro.config.hw_fold_disp")
            .isEmpty() || !SystemPropertiesEx.get("persist.sys.fold.disp.size").isEmpty();

    /**
     * The product is computed as an int (3,600,000, well inside int range) and then widened to
     * long, so there is no overflow.
     */
    public static final long ONE_HOUR_MS = 3600 * 1000;
    /**
     * Default for getMagazineUpdateInterval when nothing is stored: 6 × 3,600,000 = 21,600,000 ms.
     */
    private static final long DEFAULT_UPDATE_INTERVAL_MS = 6 * ONE_HOUR_MS; // 6 hours
    /**
     * Default for getRecyclePicInterval when no interval has been stored, also 21,600,000 ms.
     */
    private static final long DEFAULT_RECYCLE_INTERVAL_MS = 6 * ONE_HOUR_MS; // 6 hours

    /**
     * Ends with a separator, so file names can be appended directly. The static block checks this
     * directory and makes it the picture root.
     */
    public static final String DATA_MAGAZINE_DIR = Environment.getDataDirectory() + File.separator + "magazine"
            + File.separator;
    /**
     * A relative name with a trailing separator. The static block appends it to picPathRoot to
     * form iconPathRoot.
     */
    public static final String ICON_DIR_NAME = "icon" + File.separator;

    /**
     * Decided once at class load from BusinessTypeSwitch: 200 ms when business mode is on, 150 ms
     * otherwise.
     */
    private static final long DELAY_DEFAULT_MS = BusinessTypeSwitch.isEnabled() ? 200 : 150;

    /**
     * 0 when BusinessTypeSwitch is off. Otherwise it is 250 on ordinary phones and 600 on fold or
     * large screens. Like the other delays it is fixed when the class loads, so a later switch
     * change is not picked up.
     */
    private static final long DELAY_ALT_MS = !BusinessTypeSwitch.isEnabled() ? 0
            : ((!DeviceUtils.isFoldScreen() && !DeviceUtils.isLargeScreen()) ? 250 : 600);
    /**
     * Delay before the activity is finished when returning to the lock screen
     */
    private static final long BACK_TO_KEYGUARD_DELAY_MS = BusinessTypeSwitch.isEnabled() ? 200 : 50;

    private static final String LOCKED_WALLPAPER_INDEX_KEY = "locked_wallpaper_index";

    private static final String LOCKED_WALLPAPER_ID_KEY = "locked_wallpaper_id";

    private static final String LOCKED_WALLPAPER_ID_NEW_VERSION_KEY = "locked_wallpaper_id_new_version";

    public static final String MAGAZINE_PREFERENCES = "magazine_preferences";

    public static final String HUAWEI_MAGAZINE_PREFERENCES = "com.huawei.magazine_preferences";

    public static final String KEYGUARD_PREFERENCES = "com.android.keyguard_preferences";

    /**
     * Same file name as KEYGUARD_PREFERENCES, so both constants open the same preferences file.
     */
    private static final String KEYGUARD_SP_NAME = "com.android.keyguard_preferences";

    private static final String WIFI_AUTO_UPDATE_KEY = "wifi_auto_update";

    private static final String ECOTA_VERSION_PROP = "ro.product.EcotaVersion";

    public static final String LAST_DOWNLOAD_STYLE_KEY = "last_download_style";

    private static final String SP_CHANGE_MGZ_PERMISSION_KEY = "sp_change_mgz_permission";

    public static final String PRELOAD_AD_DATA_KEY = "preload_ad_data";

    /**
     * Handed to BusinessTypeSwitch.buildContentUri in queryOnlineMagazineStatus. The provider
     * behind this path is scanned for a row named theme_magazine_online_enable.
     */
    private static final String THEME_CONFIG_URI_PATH = "com.huawei.android.thememanager.ContentProvider/config";

    private static final String PERMISSION_DLG_SHOWED_ON_CAROUSEL_KEY = "permission_dlg_showed_on_carousel";

    private static final String CHECK_FAVORITE_PATH_KEY = "check_favorite_path";

    private static final String CLEAR_EXPIRED_FILE_KEY = "clear_expired_file";

    public static final String ENABLE_ADS_KEY = "enable_ads";

    public static final String ENABLE_HA_KEY = "enable_ha";

    public static final String IS_RECORD_ACTIVE_TIME_KEY = "isRecordActiveTime";

    public static final String MAG_ACTIVE_TIME_KEY = "magActiveTime";

    public static final String LAST_DAY_ENTER_TIMES_KEY = "lastDayEnterTimes";

    public static final String LAST_ENTER_DATE_KEY = "lastEnterDate";

    public static final String LAST_TIME_TO_REPORT_USER_STATE_KEY = "lastTimeToReportUserState";

    public static final String APP_VERSION_IN_SP_KEY = "appVersionInSP";

    public static final String IS_OPEN_AUTO_UPDATE_KEY = "is_open_auto_update";

    public static final String UNLOCK_MODIFY_TIME_KEY = "unlock_modify_time";

    public static final String LAUNCHER_WALLPAPER_CHANGED_KEY = "launcher_wallpaper_changed";

    private static final String PRESET_VERSION_KEY = "preset_version";

    public static final String ENABLE_AD_KEY = "enable_ad";

    private static final String FIRST_LIFT_KEY = "first_lift";

    public static final String ENABLE_PERSONAL_RECOMMEND_KEY = "enable_personal_recommend";

    public static final String ONLY_SHOW_CUSTOM_PIC_KEY = "only_show_custom_pic_to_user";

    private static final String LAST_ENTER_ROLLPAGE_KEY = "last_enter_rollpage";

    private static final String LAST_FLIP_PAGE_KEY = "last_flip_page";

    private static final String OLD_ENTER_ROLLPAGE_KEY = "old_enter_rollpage";

    private static final String OLD_FLIP_PAGE_KEY = "old_flip_page";

    /**
     * Channel ids in their two-digit form. The static block builds the same zero-padded strings
     * from the numbers in its tables, so these constants and the map keys agree.
     */
    private static final String CHANNEL_ID_01 = "01";

    private static final String CHANNEL_ID_02 = "02";

    private static final String CHANNEL_ID_03 = "03";

    private static final String CHANNEL_ID_04 = "04";

    private static final String CHANNEL_ID_05 = "05";

    private static final String CHANNEL_ID_06 = "06";

    private static final String CHANNEL_ID_07 = "07";

    private static final String CHANNEL_ID_08 = "08";

    private static final String CHANNEL_ID_09 = "09";

    private static final String CHANNEL_ID_10 = "10";

    /**
     * Public because other classes compare against this id. isEssenceChannel matches it when
     * moving the channel to the front.
     */
    public static final String CHANNEL_ID_11 = "11";

    private static final String CHANNEL_ID_13 = "13";

    private static final String CHANNEL_ID_14 = "14";

    private static final String CHANNEL_ID_15 = "15";

    private static final String CHANNEL_ID_16 = "16";

    private static final String CHANNEL_ID_17 = "17";

    private static final String CHANNEL_ID_18 = "18";

    /**
     * File name looked up in the theme icon directory for channel 07 before getChannelIcon reads
     * the cursor's icon blob.
     */
    private static final String CHANNEL_07_ICON_NAME = "type_07.png";

    /**
     * FileProvider.getUriForFile needs an authority declared by a provider in the manifest. When
     * the authority or path does not match, it throws IllegalArgumentException, which
     * getUriForFileScan turns into a null Uri.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.android.keyguard.fileprovider";

    public static final String ENABLE_SHOW_CUSTOM_ONLY_KEY = "enable_show_custom_only";

    public static final String ENABLE_MAGAZINELOCK_FEATURE_KEY = "enable_magazinelock_feature";

    public static final String USER_ENABLE_MAGAZINE_LOCK_FEATURE_KEY = "user_enable_magazine_lock_feature";

    public static final String ENABLE_MAGAZINELOCK_KEY = "enable_magazinelock";

    public static final String BALANCE_MAGAZINE_TAG = "Balance(magazine)";

    private static final String MAGAZINE_PACKAGE = "com.huawei.magazine";

    public static final String INIT_DATA_PROVIDER_AUTHORITY = "com.huawei.magazine.provider.InitDataProvider";

    public static final String USER_REMIND_MOBILE_DATA_KEY = "user_remind_mobile_data";

    public static final String USER_REMIND_MOBILE_HOTSPOT_KEY = "user_remind_mobile_hotspot";

    public static final String LAST_TIME_OF_AUTO_UPDATE_SWITCH_KEY = "last_time_of_auto_update_switch";

    private static final String MOVE_MAGAZINE_UNLOCK_KEY = "moveMagazineUnlock";

    public static final String LAST_SUCCESSFUL_PIC_REQUEST_TIME_KEY = "lastSuccessfulPicRequestTime";

    public static final String HAS_APP_UPGRADE_INFO_KEY = "hasAppUpgradeInfo";

    public static final String EXTRA_SERVICE_KEY = "extra_service";

    /**
     * Same string as EXTRA_SERVICE_KEY, so both constants address a single stored entry.
     */
    public static final String EXTRA_SERVICE_STATE_KEY = "extra_service";

    public static final String EMPTY_UUID = "00000000-0000-0000-0000-000000000000";

    public static final String IS_SHOW_MENU_RED_DOT_KEY = "isShowMenuRedDot";

    public static final String LAST_SUCCESS_AUTO_PPS_TIME_KEY = "lastSuccessAutoPpsTime";

    private static final String THEME_MAGAZINE_ONLINE_ENABLE_KEY = "theme_magazine_online_enable";

    /**
     * The metadata value that queryOnlineMagazineStatus treats as enabled. Any other non-null
     * string counts as disabled, with no fallback to the provider.
     */
    private static final String SUPPORTED_VALUE = "supported";

    /**
     * wallpaper magazine first request channel key
     */
    public static final String IS_FIRST_REQUEST_CHANNEL_KEY = "isFirstRequestChannel";

    private static final String LOG_TAG = "MagazineUtils";

    private static final int VALUE_ONE = 1;

    private static final int VALUE_TWO = 2;

    /**
     * Written through syncLegacyPreference to the three locked-wallpaper keys when the magazine
     * switch goes from off to on, clearing the user's locked wallpaper state.
     */
    private static final int INVALID_WALLPAPER_ID = -2;

    /**
     * Exclusive upper bound for the secret: nextInt(8192) yields a value from 0 to 8191.
     */
    private static final int SECRET_VALUE_BOUND = 8192;

    private static final String SECRET_VALUE_KEY = "secret_value";

    /**
     * Column index of the id in each row of the static-block tables. VALUE_ONE and VALUE_TWO are
     * the title and description columns, or the drawable column in the second table.
     */
    private static final int CHANNEL_INDEX_ZERO = 0;

    private static final int CHANNEL_INDEX_1 = 1;

    private static final int CHANNEL_INDEX_2 = 2;

    private static final int CHANNEL_INDEX_3 = 3;

    private static final int CHANNEL_INDEX_4 = 4;

    private static final int CHANNEL_INDEX_5 = 5;

    private static final int CHANNEL_INDEX_6 = 6;

    private static final int CHANNEL_INDEX_7 = 7;

    private static final int CHANNEL_INDEX_8 = 8;

    private static final int CHANNEL_INDEX_9 = 9;

    private static final int CHANNEL_INDEX_10 = 10;

    private static final int CHANNEL_INDEX_11 = 11;

    /**
     * Ids 13 to 18 reuse the title, description and drawable resources of 01 to 06 in both tables.
     * There is no id 12, so getChannelTitle("12") logs an error and returns an empty string.
     */
    private static final int CHANNEL_INDEX_13 = 13;

    private static final int CHANNEL_INDEX_14 = 14;

    private static final int CHANNEL_INDEX_15 = 15;

    private static final int CHANNEL_INDEX_16 = 16;

    private static final int CHANNEL_INDEX_17 = 17;

    private static final int CHANNEL_INDEX_18 = 18;

    private static final int CHANNEL_INDEX_16_ALT = 16;

    private static final int VALUE_ONE_ALT = 1;

    /**
     * The synchronized instance setters (setLastRecyclePicTime, setPageId and similar) lock on
     * this object. Static synchronized methods lock on the class, so the two groups do not exclude
     * each other.
     */
    public static final MagazineUtils2 INSTANCE = new MagazineUtils2();

    // the map of channelId and channelTitle
    private static final Map<String, Integer> CHANNEL_TITLE_MAP = new HashMap<String, Integer>();

    // the map of channelId and channelDescription
    private static final Map<String, Integer> CHANNEL_DESCRIPTION_MAP = new HashMap<String, Integer>();

    // the map of channelId and Drawable resId
    private static final Map<String, Integer> CHANNEL_DRAWABLE_MAP = new HashMap<String, Integer>();

    /**
     * Created once in the static block and passed to every update check. It reads
     * appUpdateListener when the answer arrives, so the listener in place at that moment is the
     * one called, not the one in place when the check began.
     */
    private static final CheckUpdateCallBack updateCallback;

    /**
     * Activity classes allowed to show over the lock screen. AppUpdateActivity is added in the
     * static block and others through addShowWhenLockedActivity. Duplicates are kept;
     * registerShowWhenLocked only tests membership.
     */
    private static final List<Class> SHOW_WHEN_LOCKED_ACTIVITIES = new ArrayList<>();

    private static boolean flagEnabled;

    /**
     * In memory only. It is false at each process start until setDataReady is called.
     */
    private static boolean dataReady = false;

    /**
     * Holds the last listener from checkAppUpdate or setAppUpdateListener. After
     * releaseAppUpdateListener it is null, and update results are only logged.
     */
    private static AppUpdateListener appUpdateListener;

    /**
     * The last state reported by setMagazineLockFeature. It starts false in each process, so a
     * first call with true reports and a first call with false does not.
     */
    private static boolean magazineLockFeatureEnabled = false;

    /**
     * -1 means not yet queried. queryOnlineMagazineStatus stores 0, 1 or the provider's value, and
     * isOnlineMagazineEnabled queries only while the value is still -1.
     */
    private static int onlineMagazineStatus = -1;

    /**
     * Compared as exact strings by isVersionSupported. Index 1 ("5.10") has its own rule that
     * defers to the application; the other three entries are plainly unsupported.
     */
    private static final String[] ONLINE_EXCLUDED_VERSIONS = {"5.8", "5.10", "5.13", "5.14"};

    /**
     * Set once in the static block to DATA_MAGAZINE_DIR and not changed by any code shown here.
     */
    private static String picPathRoot;

    private static String iconPathRoot;

    static {
        // Only logs problems with the data directory. It neither creates the directory nor stops
        // class loading, so later file work must cope with a missing or unwritable directory.
        File file = new File(DATA_MAGAZINE_DIR);
        if (!file.exists()) {
            Logger.error("MagazineUtils", "magazine dir path does not exists");
        }
        if (!file.canWrite()) {
            Logger.error("MagazineUtils", "magazine dir directory can not be write");
        }
        if (!file.canRead()) {
            Logger.error("MagazineUtils", "magazine dir directory can not be read");
        }
        picPathRoot = DATA_MAGAZINE_DIR;
        iconPathRoot = picPathRoot + ICON_DIR_NAME;

        // Each row holds an id, a title string resource and a description string resource. Row 11
        // uses the same resource for both title and description.
        int[][] channelConfig = {
                {1, R.string.emui30_keyguard_settings_content_travel, R.string.emui30_keyguard_settings_content_traveltips},
                {2, R.string.emui30_keyguard_settings_content_transportation, R.string.emui30_keyguard_settings_content_transportationtips},
                {3, R.string.emui30_keyguard_settings_content_stars, R.string.emui30_keyguard_settings_content_starstips},
                {4, R.string.emui30_keyguard_settings_content_fashion, R.string.emui30_keyguard_settings_content_fashiontips},
                {5, R.string.emui30_keyguard_settings_content_life, R.string.emui30_keyguard_settings_content_lifetips},
                {6, R.string.emui30_keyguard_settings_content_sports, R.string.emui30_keyguard_settings_content_sportstips},
                {7, R.string.hmos_keyguard_settings_content_photography, R.string.emui41_keyguard_settings_content_leicatips},
                {8, R.string.emui41_keyguard_settings_content_music, R.string.keyguard_settings_content_musictips},
                {9, R.string.emui41_keyguard_settings_content_video, R.string.keyguard_settings_content_videotips},
                {10, R.string.emui41_keyguard_settings_content_read, R.string.keyguard_settings_content_readtips},
                {11, R.string.emui50_keyguard_settings_title_essence_sp, R.string.emui50_keyguard_settings_title_essence_sp},
                {CHANNEL_INDEX_13, R.string.emui30_keyguard_settings_content_travel, R.string.emui30_keyguard_settings_content_traveltips},
                {CHANNEL_INDEX_14, R.string.emui30_keyguard_settings_content_transportation, R.string.emui30_keyguard_settings_content_transportationtips},
                {CHANNEL_INDEX_15, R.string.emui30_keyguard_settings_content_stars, R.string.emui30_keyguard_settings_content_starstips},
                {CHANNEL_INDEX_16, R.string.emui30_keyguard_settings_content_fashion, R.string.emui30_keyguard_settings_content_fashiontips},
                {CHANNEL_INDEX_17, R.string.emui30_keyguard_settings_content_life, R.string.emui30_keyguard_settings_content_lifetips},
                {CHANNEL_INDEX_18, R.string.emui30_keyguard_settings_content_sports, R.string.emui30_keyguard_settings_content_sportstips}};

        for (int[] tempArrays : channelConfig) {
            // Ids below 10 get a leading zero so the keys match the two-digit constants: 7 becomes
            // "07", while 13 stays "13".
            String channelId = tempArrays[CHANNEL_INDEX_ZERO] < 10 ? "0" + tempArrays[CHANNEL_INDEX_ZERO]
                    : "" + tempArrays[CHANNEL_INDEX_ZERO];
            CHANNEL_TITLE_MAP.put(channelId, tempArrays[VALUE_ONE]);
            CHANNEL_DESCRIPTION_MAP.put(channelId, tempArrays[VALUE_TWO]);
        }

        // Each row holds an id and a drawable resource. Ids 13 to 18 point at the drawables of 01
        // to 06.
        int[][] channelDrawableConfig = {
                {1, R.drawable.channel_default_01},
                {2, R.drawable.channel_default_02},
                {3, R.drawable.channel_default_03},
                {4, R.drawable.channel_default_04},
                {5, R.drawable.channel_default_05},
                {6, R.drawable.channel_default_06},
                {7, R.drawable.channel_default_07},
                {8, R.drawable.channel_default_08},
                {9, R.drawable.channel_default_09},
                {10, R.drawable.channel_default_10},
                {11, R.drawable.channel_default_11},
                {CHANNEL_INDEX_13, R.drawable.channel_default_01},
                {CHANNEL_INDEX_14, R.drawable.channel_default_02},
                {CHANNEL_INDEX_15, R.drawable.channel_default_03},
                {CHANNEL_INDEX_16, R.drawable.channel_default_04},
                {CHANNEL_INDEX_17, R.drawable.channel_default_05},
                {CHANNEL_INDEX_18, R.drawable.channel_default_06}};

        for (int[] tempArrays : channelDrawableConfig) {
            String channelId = tempArrays[CHANNEL_INDEX_ZERO] < 10 ? "0" + tempArrays[CHANNEL_INDEX_ZERO]
                    : "" + tempArrays[CHANNEL_INDEX_ZERO];
            CHANNEL_DRAWABLE_MAP.put(channelId, tempArrays[VALUE_ONE]);
        }
        // Registered first so the update screen can appear over the lock screen when
        // registerShowWhenLocked runs for it.
        SHOW_WHEN_LOCKED_ACTIVITIES.add(AppUpdateActivity.class);
        updateCallback = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // -99 is only the fallback when an extra is missing. The log marks status 7 as
                    // carrying upgrade info, and the whole intent is forwarded unchanged.
                    int status = intent.getIntExtra("status", -99);
                    Logger.info("MagazineUtils", "get the version update status: " + status
                            + " has upgrade info: " + (status == 7));
                    Logger.info("MagazineUtils", "version update return code: " + intent
                            .getIntExtra("failcause", -99));
                    Logger.info("MagazineUtils",
                            "version update fail reason: " + intent.getStringExtra("failreason"));
                    Logger.info("MagazineUtils", "version update is must update: " + intent
                            .getBooleanExtra("compulsoryUpdateCancel", false));
                    Logger.debug("MagazineUtils", "version update sign: " + intent.getStringExtra("requestsign"));
                    // The listener is read when the callback runs. A listener cleared by
                    // releaseAppUpdateListener means the result is dropped with a warning.
                    if (appUpdateListener != null) {
                        appUpdateListener.onUpdateInfo(intent);
                    } else {
                        Logger.warn("MagazineUtils", "onUpdateInfo, appUpdateListener recycled!");
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int responseCode) {
                Logger.error("MagazineUtils", "onMarketStoreError responseCode: " + responseCode);
            }

            @Override
            public void onUpdateStoreError(int responseCode) {
                Logger.error("MagazineUtils", "onUpdateStoreError responseCode: " + responseCode);
            }
        };
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    public static void setFlagEnabled(boolean flagEnabled) {
        MagazineUtils2.flagEnabled = flagEnabled;
    }

    /**
     * 获取picPathRoot
     *
     * @return picPathRoot path
     */
    public static String getPicPathRoot() {
        return picPathRoot;
    }

    public static String getDownloadDirPath() {
        return MagazineFileUtils.DOWN_DIR;
    }

    public static String getIconPathRoot() {
        return iconPathRoot;
    }

    public static boolean isDataReady() {
        return dataReady;
    }

    public static void setDataReady(boolean state) {
        dataReady = state;
    }

    /**
     * Inserts "_land" before the last dot: "/a/b.pic.jpg" becomes "/a/b.pic_land.jpg". If the only
     * dot is in a directory name, the split happens there. A null path or a path with no dot gives
     * an empty string.
     */
    public static String getLandPicPath(String picPath) {
        String landPicPath = "";
        if (picPath != null) {
            if (picPath.contains(".")) {
                String preStr = picPath.substring(0, picPath.lastIndexOf('.'));
                String nextStr = picPath.substring(picPath.lastIndexOf('.'));
                landPicPath = preStr + "_land" + nextStr;
            } else {
                Logger.warn("MagazineUtils", "picPath name don't contains '.', can't be splitted");
            }
        } else {
            Logger.warn("MagazineUtils", "there is no land picture, picPath is null");
        }
        return landPicPath;
    }

    /**
     * whether the path names a jpg or png picture
     *
     * @param picPath imgName
     * @return judging path
     */
    public static boolean isPictureFile(String picPath) {
        // The suffix test is case-sensitive and covers only two endings, so "a.JPG" or "a.jpeg" is
        // not treated as a picture.
        return !TextUtils.isEmpty(picPath) && (picPath.endsWith(JPG_SUFFIX) || picPath.endsWith(PNG_SUFFIX));
    }

    /**
     * Creates the directory when missing and logs when it can't be read
     */
    private static void checkPicPathDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Logger.info("MagazineUtils", "create PicPath directory");
            // mkdirs creates missing parent directories too. A failure is only logged, and the
            // readability check below still runs.
            if (!file.mkdirs()) {
                Logger.info("MagazineUtils", "create PicPath directory failed");
            }
        }
        if (!file.canRead()) {
            Logger.error("MagazineUtils", "PicPath  directory can't be read");
        }
    }

    /**
     * The four directory paths come from MagazineFileUtils constants. Each is checked, and created
     * when missing, in the order scale, download, icon, ad.
     */
    private static void createPicDirs(Context context) {
        String scaleDir = MagazineFileUtils.SCALE_DIR;
        String downDir = MagazineFileUtils.DOWN_DIR;
        String iconDir = MagazineFileUtils.ICON_DIR;
        String hiadDir = MagazineFileUtils.HIAD_DIR;
        checkPicPathDir(scaleDir);
        checkPicPathDir(downDir);
        checkPicPathDir(iconDir);
        checkPicPathDir(hiadDir);
    }

    /**
     * Chooses the secret once per install. An existing value is kept, so it stays stable until the
     * preferences are cleared. commit() writes synchronously before the value is mirrored through
     * syncLegacyPreference. A null context returns without doing anything.
     */
    private static void initSecretValue(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        if (!sp.contains(SECRET_VALUE_KEY)) {
            int secretValue = KeyStoreUtil.getSecureRandom().nextInt(SECRET_VALUE_BOUND);
            sp.edit().putInt(SECRET_VALUE_KEY, secretValue).commit();
            syncLegacyPreference(context, SECRET_VALUE_KEY, secretValue);
        }
    }

    /**
     * Resolution order: a null context or the magazine switch off gives an empty string. Otherwise
     * the stored id is used, then getSystemUdid, which asks the system or generates a UUID.
     * Synchronized on the class together with getRandomId and getUdid.
     */
    public static synchronized String getUUID(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getUUID context is null");
            return "";
        }
        if (!isMagazineEnable(context)) {
            Logger.warn("MagazineUtils", "getUUID isMagazineEnable is false");
            return "";
        }

        String uuid = getSavedUdid(context);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        return getSystemUdid();
    }

    /**
     * Produces a new value on every call and stores nothing. Only the null check uses the context.
     */
    public static synchronized String getRandomId(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getUUID context is null");
            return "";
        }
        return generateRandomId(context);
    }

    public static synchronized String getUdid() {
        return getSystemUdid();
    }

    /**
     * Joins the decimal values of 16 secure-random bytes with no separators. For example, "[12,
     * -3, 0]" loses its brackets and ", " separators to become "12-30". The length varies from 16
     * to 64 characters and may include minus signs.
     */
    private static String generateRandomId(Context context) {
        byte[] randomBytes = new byte[16];
        KeyStoreUtil.getSecureRandom().nextBytes(randomBytes);
        String randomStr = Arrays.toString(randomBytes);
        randomStr = randomStr.substring(1, randomStr.length() - 1).replaceAll(", ", "");
        return randomStr;
    }

    /**
     * Returns an empty string while the magazine switch is off. Otherwise it returns a random
     * version-4 UUID in its 36-character text form.
     */
    public static String generateUuid() {
        String uuid = "";
        if (!isMagazineEnable(AppContext.getContext())) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        return uuid;
    }

    /**
     * Tries, in order, the stored id, BuildEx.getUDID() by reflection, and a generated UUID. Every
     * reflection failure is caught and logged, so the caller gets a string in every case, possibly
     * empty when the switch is off.
     */
    @NonNullValue
    private static String getSystemUdid() {
        String udid = getSavedUdid(AppContext.getContext());
        if (!TextUtils.isEmpty(udid)) {
            Logger.warn("MagazineUtils", "getSystemUDID udid is null");
            return udid;
        }
        Class buildExClass;
        try {
            buildExClass = Class.forName("com.huawei.android.os.BuildEx");
            // getUDID is static, so it is invoked with a null receiver. A result that is not a
            // String leaves udid as the empty stored value.
            Object systemUdid = buildExClass.getMethod("getUDID").invoke(null);
            udid = systemUdid instanceof String ? (String) systemUdid : udid;
        } catch (ClassNotFoundException cnfe) {
            Logger.error("MagazineUtils", "getUDID not en ClassNotFoundException ");
        } catch (NoSuchMethodException nse) {
            Logger.error("MagazineUtils", "getUDID not en NoSuchMethodException ");
        } catch (InvocationTargetException ite) {
            Logger.error("MagazineUtils", "getUDID not en InvocationTargetException ");
        } catch (Exception e) {
            Logger.error("MagazineUtils", "getUDID not en Exception ");
        }
        // The generated UUID is 36 characters, so the cut at 64 leaves it whole. It is not saved,
        // so a later call on such a device generates another one.
        if (TextUtils.isEmpty(udid)) {
            Logger.info("MagazineUtils", "getUDID occur exception");
            udid = generateUuid();
            if (udid.length() >= 64) {
                udid = udid.substring(0, 64);
            }
        } else {
            Logger.info("MagazineUtils", "getUDID success");
            // Only a system-provided id is saved, and setDeviceUdid saves it only while the
            // magazine switch is on.
            setDeviceUdid(AppContext.getContext(), udid);
        }
        return udid;
    }

    /**
     * Reads the same file as getMagazinePreferences. The context must not be null.
     */
    private static String getSavedUdid(Context context) {
        return context.getSharedPreferences(MAGAZINE_PREFERENCES, Context.MODE_PRIVATE)
                .getString(DEVICE_UDID_KEY, "");
    }

    /**
     * Uses apply(), so the write reaches disk asynchronously. When the magazine switch is off
     * nothing is written, and the next lookup reaches the system again.
     */
    private static void setDeviceUdid(Context context, String udid) {
        Logger.info("MagazineUtils", "setDeviceUDID");
        if (!isMagazineEnable(context)) {
            Logger.info("MagazineUtils", "magazine is unavailable, do not save udid");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putString(DEVICE_UDID_KEY, udid).apply();
    }

    /**
     * Both a null context and a missing key give 2, so callers cannot tell them apart.
     */
    public static int getPreloadAdData(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getPreloadAdData context is null");
            return 2;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getInt(PRELOAD_AD_DATA_KEY, 2);
    }

    public static void setPreloadAdData(Context context, int isOpen) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setPreloadAdData context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putInt(PRELOAD_AD_DATA_KEY, isOpen).apply();
    }

    /**
     * commit() writes synchronously, so the flag is on disk before this returns. Nothing in this
     * class clears it again.
     */
    public static void setChangeMgzPermission(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setChangeMgzPermission context == null");
            return;
        }
        SharedPreferences sharedPreferences = MagazineUtils2.getMagazinePreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_CHANGE_MGZ_PERMISSION_KEY, true);
        editor.commit();
    }

    public static boolean isChangeMgzPermission(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "isChangeMgzPermission context == null");
            return false;
        }
        SharedPreferences sharedPreferences = MagazineUtils2.getMagazinePreferences(context);
        return sharedPreferences.getBoolean(SP_CHANGE_MGZ_PERMISSION_KEY, false);
    }

    /**
     * Defaults to false, and only setSystemPermissionDlgShow sets it to true.
     */
    public static boolean isSystemPermissionDlgShowed(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "isSystemPermissionDlgShowed context == null");
            return false;
        }
        SharedPreferences sharedPreferences = MagazineUtils2.getMagazinePreferences(context);
        return sharedPreferences.getBoolean(SYS_PERMISSION_DLG_SHOWED_KEY, false);
    }

    public static void setSystemPermissionDlgShow(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setSystemPermissionDlgShow context == null");
            return;
        }
        SharedPreferences sharedPreferences = MagazineUtils2.getMagazinePreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SYS_PERMISSION_DLG_SHOWED_KEY, true);
        editor.apply();
    }

    public static boolean isMagazineAvailable(Context context) {
        return isMagazineEnable(context);
    }

    /**
     * Returns -1 for null input, 0 when the view's top is off screen or the view has no height,
     * and otherwise the visible height divided by the total height. For example, a 400 px view
     * with 100 px visible gives 0.25. The caller's rect is overwritten with the visible rect.
     */
    public static float getExposureRatio(Rect rect, View view) {
        if (rect == null || view == null) {
            Logger.info("MagazineUtils", "getExposureRatio rect or view is null");
            return -1f;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = location[1];
        int screenHeight = LayoutUtils.getScreenSize(false)[1];
        // A top of exactly 0 counts as hidden too, as does any top below the screen height
        // reported by LayoutUtils.
        if (top > screenHeight || top <= 0) {
            return 0f;
        }

        // getGlobalVisibleRect fills the caller's rect in place. Reusing one Rect across calls
        // avoids allocation but loses the previous contents.
        view.getGlobalVisibleRect(rect);
        int visibleHeight = rect.height();
        int totalHeight = view.getHeight();
        if (totalHeight == 0) {
            return 0f;
        }

        return (float) visibleHeight / (float) totalHeight;
    }

    public static SharedPreferences getAppPreferences() {
        return getPreferencesByName(MAGAZINE_PREFERENCES);
    }

    /**
     * Always reads through the application context from AppContext, whatever context the caller
     * holds.
     */
    public static SharedPreferences getPreferencesByName(String spName) {
        return AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Has the (value, prefs, editor) shape that editAppPreferences' BiConsumer adapts. Only the
     * editor is written.
     */
    private static void putDailyUpdateInterval(int interval, SharedPreferences pfs, SharedPreferences.Editor editor) {
        editor.putInt("dailyUpdateInterval", interval);
    }

    public static void setDailyUpdateInterval(int interval) {
        editAppPreferences((pfs, editor) -> putDailyUpdateInterval(interval, pfs, editor));
    }

    /**
     * 16 is returned until setDailyUpdateInterval stores a value.
     */
    public static int getDailyUpdateInterval() {
        SharedPreferences sp = getAppPreferences();
        int defaultUpdateInterval = 16;
        int updateInterval = sp.getInt("dailyUpdateInterval", defaultUpdateInterval);
        return updateInterval;
    }

    /**
     * The callback stages changes on one editor, and apply() then writes them together
     * asynchronously after ConsumerUtils.acceptSafely returns.
     */
    public static void editPreferences(SharedPreferences pfs,
            BiConsumer<SharedPreferences, SharedPreferences.Editor> callback) {
        SharedPreferences.Editor editor = pfs.edit();
        ConsumerUtils.acceptSafely(callback, pfs, editor);
        editor.apply();
    }

    /**
     * Stores a long in the app preferences (where DailyPictureUpdater reads it back). The context
     * is only checked; the app preferences are the same for every context.
     */
    public static void putPreference(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            Logger.warn("MagazineUtils", "putPreference, context or key is empty");
            return;
        }
        getAppPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Shorthand for editPreferences on the app preferences file (MAGAZINE_PREFERENCES through the
     * application context).
     */
    public static void editAppPreferences(BiConsumer<SharedPreferences, SharedPreferences.Editor> callback) {
        editPreferences(getAppPreferences(), callback);
    }

    private static void putLastSuccessAutoPpsTime(long timeInMs, SharedPreferences pfs,
            SharedPreferences.Editor editor) {
        editor.putLong(LAST_SUCCESS_AUTO_PPS_TIME_KEY, timeInMs);
    }

    private static void putLastSuccessfulPicRequestTime(long timeInMs, SharedPreferences pfs,
            SharedPreferences.Editor editor) {
        editor.putLong(LAST_SUCCESSFUL_PIC_REQUEST_TIME_KEY, timeInMs);
    }

    /**
     * Returns 0 until setLastSuccessAutoPpsTime has stored a time, so a caller measuring elapsed
     * time sees a very large gap on first run.
     */
    public static long getLastSuccessAutoPpsTime() {
        SharedPreferences sp = getAppPreferences();
        return sp.getLong(LAST_SUCCESS_AUTO_PPS_TIME_KEY, 0);
    }

    public static void setLastSuccessAutoPpsTime(long timeInMs) {
        editAppPreferences((pfs, editor) -> putLastSuccessAutoPpsTime(timeInMs, pfs, editor));
    }

    public static void setLastSuccessfulPicRequestTime(long timeInMs) {
        editAppPreferences((pfs, editor) -> putLastSuccessfulPicRequestTime(timeInMs, pfs, editor));
    }

    public static long getLastSuccessfulPicRequestTime() {
        SharedPreferences sp = getAppPreferences();
        return sp.getLong(LAST_SUCCESSFUL_PIC_REQUEST_TIME_KEY, 0);
    }

    /**
     * Off by default and forced off in child mode, whatever is stored. It reads
     * HUAWEI_MAGAZINE_PREFERENCES, not the app preferences file.
     */
    public static boolean isPersonalRecommendEnabled(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES,
                Context.MODE_PRIVATE);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean(ENABLE_PERSONAL_RECOMMEND_KEY, false) && !isHealthChildMode();
    }

    /**
     * The global setting wins when present: 1 gives true, and any other value gives false without
     * checking preferences. Only when the setting is absent does it read the stored flag (default
     * true) and also require keyguard mode 2 or authorize. For example, with the setting absent,
     * the flag unset, mode 0 and authorize false, the result is false.
     */
    public static boolean getMagazineEnableStatus(Context context, boolean authorize) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getMagazineEnableStatus context == null");
            return false;
        }
        try {
            if (Settings.Global.getInt(context.getContentResolver(), ENABLE_MAGAZINELOCK_FEATURE_KEY) == STATE_ENABLED) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            SharedPreferences sp = getMagazinePreferences(context);
            boolean status = sp.getBoolean(ENABLE_MAGAZINELOCK_FEATURE_KEY, true);
            int keyguardMode = MagazineManager.getInstance().getKeyguardMode();
            if (status && (keyguardMode == 2 || authorize)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Private, and expects a non-null context. Every public caller checks for null first, except
     * the four first-request and new-channel methods.
     */
    private static SharedPreferences getMagazinePreferences(@NonNullValue Context context) {
        return context.getSharedPreferences(MAGAZINE_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Same as {@link #isMagazineEnable(Context)}.
     */
    public static boolean isMagazineEnabled(Context context) {
        return isMagazineEnable(context);
    }

    /**
     * The only source of truth here is MagazineLockUtil's global switch check. isMagazineAvailable
     * and isMagazineEnabled both delegate to this method.
     */
    public static boolean isMagazineEnable(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "context is null");
            return false;
        }
        return MagazineLockUtil.isMagazineSwitchOnGlobal(context.getContentResolver());
    }

    /**
     * The global value is returned as stored, even if it is neither 0 nor 1. Only when the setting
     * is absent does it read the keyguard preference, which defaults to enabled.
     */
    public static int getMagazineLock(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getMagazineLock context is null");
            return 0;
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(), ENABLE_MAGAZINELOCK_KEY);
        } catch (Settings.SettingNotFoundException e) {
            SharedPreferences sp = context.getSharedPreferences(KEYGUARD_PREFERENCES,
                    Context.MODE_PRIVATE);
            if (sp != null) {
                return sp.getBoolean(ENABLE_MAGAZINELOCK_KEY, true) ? STATE_ENABLED : STATE_DISABLED;
            } else {
                return STATE_DISABLED;
            }
        }
    }

    /**
     * Stored locally with apply() and then mirrored through syncLegacyPreference under the same
     * key.
     */
    public static void setMoveFileFinished(Context context, boolean isFinish) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setMoveFileFinisehd context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putBoolean(MOVE_MAGAZINE_UNLOCK_KEY, isFinish).apply();
        syncLegacyPreference(context, MOVE_MAGAZINE_UNLOCK_KEY, isFinish);
    }

    public static boolean isMoveFileFinished(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "isMoveFileFinisehd context is null");
            return false;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getBoolean(MOVE_MAGAZINE_UNLOCK_KEY, false);
    }

    public static long getLastRecyclePicTime(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getLastRecyclePicTime context == null");
            return 0;
        }
        SharedPreferences recyclePicSp = MagazineUtils2.getMagazinePreferences(context);
        return recyclePicSp.getLong(RECYCLE_PIC_LAST_TIME_KEY, 0);
    }

    public static long getLastSubPageShowTime(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getLastSubPageShowTime context == null");
            return 0;
        }
        SharedPreferences subSharedPreferences = MagazineUtils2.getMagazinePreferences(context);
        return subSharedPreferences.getLong(SUB_PAGE_DISPLAY_LAST_TIME_KEY, 0);
    }

    public static long getLastSubscribeTime(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getLastSubscribeTime context == null");
            return 0;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getLong(SUBSCRIBE_CHANNEL_LAST_TIME_KEY, 0);
    }

    /**
     * The value is stored as the last recycle time without checks. getLastRecyclePicTime returns 0
     * until this has run.
     */
    public synchronized void setLastRecyclePicTime(Context context, long pageId) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setLastRecyclePicTime context == null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        editor.putLong(RECYCLE_PIC_LAST_TIME_KEY, pageId).apply();
        editor.apply();
    }

    /**
     * Stamps the current time. Unlike the neighbouring setters it is static, so it locks on the
     * class rather than on INSTANCE.
     */
    public static synchronized void setLastSubPageShowTime(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setLastSubPageShowTime context == null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        long pageId = System.currentTimeMillis();
        editor.putLong(SUB_PAGE_DISPLAY_LAST_TIME_KEY, pageId).apply();
        editor.apply();
    }

    public synchronized void setLastSubscribeTime(Context context, long pageId) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setLastSubscribeTime context == null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        editor.putLong(SUBSCRIBE_CHANNEL_LAST_TIME_KEY, pageId).apply();
        editor.apply();
    }

    /**
     * The matching reader, hasAppUpgradeInfoFromSp, defaults to false when nothing was stored.
     */
    public synchronized void setHasAppUpgradeInfoToSp(Context context, boolean hasAppUpgradeInfo) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setHasAppUpgradeInfoToSp context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HAS_APP_UPGRADE_INFO_KEY, hasAppUpgradeInfo);
        editor.apply();
    }

    public static boolean hasAppUpgradeInfoFromSp(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "hasAppUpgradeInfoFromSP context is null");
            return false;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getBoolean(HAS_APP_UPGRADE_INFO_KEY, false);
    }

    public synchronized void setMenuRedDotShowToSp(Context context, boolean isShow) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setMenuRedDotShowToSp context is null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        editor.putBoolean(IS_SHOW_MENU_RED_DOT_KEY, isShow);
        editor.apply();
    }

    public static boolean isMenuRedDotShowFromSp(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "isMenuRedDotShowFromSp context is null");
            return false;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getBoolean(IS_SHOW_MENU_RED_DOT_KEY, false);
    }

    public static void setFirstLiftDetailViewFlag(Context context, boolean result) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setFirstLiftDetailViewFlag failed, context is null");
            return;
        }

        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putBoolean(FIRST_LIFT_KEY, result).apply();
    }

    /**
     * Defaults to true, so the first lift of the detail view counts as first until
     * setFirstLiftDetailViewFlag stores false.
     */
    public static boolean getFirstLiftDetailViewFlag(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getFirstLiftDetailViewFlag context == null");
            return false;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getBoolean(FIRST_LIFT_KEY, true);
    }

    public synchronized void setIsOpenAutoUpdateToSp(Context context, boolean isOpen) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setIsOpenAutoUpdateToSP context == null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        editor.putBoolean(IS_OPEN_AUTO_UPDATE_KEY, isOpen);
        editor.apply();
    }

    public static boolean isOpenAutoUpdateFromSp(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "isOpenAutoUpdateFromSP context == null");
            return false;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getBoolean(IS_OPEN_AUTO_UPDATE_KEY, false);
    }

    /**
     * Stores the current time rather than a value passed in. getLastTimeOfAutoUpdateSwitch reads
     * it back, with 0 meaning never.
     */
    public synchronized void setLastTimeOfAutoUpdateSwitchToSp(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setLastTimeOfAutoUpdateSwitchToSP context == null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        editor.putLong(LAST_TIME_OF_AUTO_UPDATE_SWITCH_KEY,
                System.currentTimeMillis());
        editor.apply();
    }

    public static long getLastTimeOfAutoUpdateSwitch(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getLastTimeOfAutoUpdateSwitch context == null");
            return 0;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getLong(LAST_TIME_OF_AUTO_UPDATE_SWITCH_KEY, 0);
    }

    public synchronized void setLastCheckUpdateTimeToSp(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setLastCheckUpdateTimeToSP context == null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        editor.putLong(LAST_CHECK_VERSION_UPDATE_TIME_KEY, System.currentTimeMillis());
        editor.apply();
    }

    public static void setLastTimeToReportUserState(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setLastTimeToReportUserState context is null");
            return;
        }
        SharedPreferences.Editor editor = MagazineUtils2.getMagazinePreferences(context).edit();
        editor.putLong(LAST_TIME_TO_REPORT_USER_STATE_KEY, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * With a null context it returns the current time, so a caller comparing elapsed time sees
     * none. With a context and no record it returns 0, so the full gap counts.
     */
    public static long getLastTimeToReportUserState(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getLastTimeToReportUserState context is null");
            return System.currentTimeMillis();
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getLong(LAST_TIME_TO_REPORT_USER_STATE_KEY, 0);
    }

    /**
     * Runs once per install on tablets. The flag is set right after the task is posted, before the
     * work handler runs updateFavoritePath, so the task is not posted again on later calls
     * whatever its outcome.
     */
    public static void checkFavoritePath(Context context) {
        // 如果不是平板则直接return
        if (context == null || !DeviceUtils.isTablet()) {
            Logger.warn("MagazineUtils", "checkFavoritePath context is null or isTablet false");
            return;
        }
        SharedPreferences sp = getMagazinePreferences(context);
        if (sp == null) {
            Logger.warn("MagazineUtils", "sp is null");
            return;
        }
        boolean result = sp.getBoolean(CHECK_FAVORITE_PATH_KEY, false);
        if (result) {
            Logger.warn("MagazineUtils", "get SP_CHECK_FAVORITE_PATH false");
            return;
        }
        AppContext.getWorkHandler().post(() -> MagazineUtils2.updateFavoritePath(context));
        sp.edit().putBoolean(CHECK_FAVORITE_PATH_KEY, true).apply();
    }

    /**
     * Acts only when the switch turns on. It starts network kit on the executor, then the feedback
     * SDK, then the application's components, receivers, optional business registration, observers
     * and services in that order, and finally InitializeService. Turning off does nothing here.
     */
    private static void onMagazineEnableChanged(boolean isOpen, Context context) {
        if (isOpen) {
            initNetworkKit(context);
            FeedbackHelper.getInstance().initFeedbackSdk2();
            MagazineApplication app = MagazineApplication.getInstance();
            if (app != null) {
                app.initComponents();
                app.initReceivers();
                if (BusinessTypeSwitch.isEnabled()) {
                    BusinessTypeSwitch.registerBusiness(app, MagazineDbHelper.BUSINESS_NAME, true,
                            BusinessConfig.create());
                }
                app.initObservers();
                app.initServices();
            }
            InitializeService.startInitIfNeeded(app);
        }
    }

    private static void updateFavoritePath(Context context) {
        MagazineDbHelper.getInstance().updateFavoritePath(context);
        Logger.info("MagazineUtils", "updateFavoritePath finish");
    }

    /**
     * The string must be a decimal long in milliseconds. Long.parseLong throws
     * NumberFormatException otherwise, and nothing is stored.
     */
    public synchronized void setMagazineUpdateInterval(String json, Context mContext) {
        SharedPreferences sharedPreferences = MagazineUtils2.getMagazinePreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(CLIENT_MAGAZINE_INFO_UPDATE_KEY, Long.parseLong(json));
        editor.apply();
    }

    /**
     * A null context gives 0, while a missing value gives the 6-hour default, so the two cases
     * differ.
     */
    public static long getMagazineUpdateInterval(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getMagazineUpdateInterval context is null");
            return 0;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getLong(CLIENT_MAGAZINE_INFO_UPDATE_KEY, DEFAULT_UPDATE_INTERVAL_MS);
    }

    /**
     * Multiplies block size by available blocks, both as long. For example, 4096-byte blocks ×
     * 1,000,000 gives 4,096,000,000 bytes. On any failure both stay 0 and the result is 0.
     */
    public static float getExternalStorageFreeSize() {
        long size = 0;
        long count = 0;
        try {
            final StatFs stat = new StatFs(MagazineUtils2.STORAGE_ROOT_PATH);
            size = stat.getBlockSize();
            count = stat.getAvailableBlocks();
        } catch (Exception e) {
            Logger.warn("MagazineUtils", "getExternalStorageFreeSize Exception");
        }

        return size * count;
    }

    /**
     * Converts bytes to MiB: 4,096,000,000 / 1024 / 1024 ≈ 3906.25.
     */
    public static float getExternalStorageFreeSizeMb() {
        return getExternalStorageFreeSize() / 1024f / 1024f;
    }

    public static long getLastCancelUpdateTime(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getLastCancleUpdateTime context is null");
            return 0;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getLong(LAST_CANCEL_UPDATE_KEY, 0);
    }

    public static void setLastCancelUpdateTime(Context context, long timeStamp) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setLastCancleUpdateTime context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putLong(LAST_CANCEL_UPDATE_KEY, timeStamp).apply();
    }

    public static long getLastCheckUpdateTime(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getLastCheckUpdateTime context == null");
            return 0;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getLong(LAST_CHECK_VERSION_UPDATE_TIME_KEY, 0);
    }

    /**
     * -1 means nothing has been recorded yet. A null context gives 0 instead, so callers should
     * check the context first.
     */
    public static int getLastDayEnterTimes(Context context) {
        if (context == null) {
            return 0;
        }
        return getMagazinePreferences(context).getInt(LAST_DAY_ENTER_TIMES_KEY, -1);
    }

    public static void setLastDayEnterTimes(Context context, int times) {
        if (context == null) {
            return;
        }
        getMagazinePreferences(context).edit().putInt(LAST_DAY_ENTER_TIMES_KEY, times).apply();
    }

    /**
     * With no stored date the current time is returned, so a first read looks like an entry made
     * just now.
     */
    public static long getLastEnterDate(Context context) {
        if (context == null) {
            return 0;
        }
        return getMagazinePreferences(context).getLong(LAST_ENTER_DATE_KEY, System.currentTimeMillis());
    }

    public static void setLastEnterDate(Context context) {
        if (context == null) {
            return;
        }
        getMagazinePreferences(context).edit().putLong(LAST_ENTER_DATE_KEY, System.currentTimeMillis()).apply();
    }

    /**
     * Forgets the enter record: the last enter date and the day's enter count.
     */
    public static void clearEnterRecord(Context context) {
        if (context == null) {
            return;
        }
        getMagazinePreferences(context).edit().remove(LAST_ENTER_DATE_KEY).remove(LAST_DAY_ENTER_TIMES_KEY).apply();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Stores the start of the next day (in UTC) as the magazine active time
     */
    public static void setMagActiveTime(Context context) {
        if (context == null) {
            return;
        }
        // Subtracting the remainder drops to the last UTC midnight, and adding ONE_DAY_MS steps to
        // the next one. For example, 90,000,000 ms leaves a remainder of 3,600,000, giving
        // 86,400,000 + 86,400,000 = 172,800,000.
        long currentTimeMillis = System.currentTimeMillis();
        long nextDayStart = currentTimeMillis - currentTimeMillis % ONE_DAY_MS + ONE_DAY_MS;
        Settings.Global.putLong(context.getContentResolver(), MAG_ACTIVE_TIME_KEY, nextDayStart);
    }

    /**
     * Each public switch setter calls this before storing its own value, always with the
     * application context from AppContext.
     */
    public static void recordSwitchState(int switchType, boolean isOpen) {
        ConsentRecordHelper.saveConsent(AppContext.getContext(), switchType, isOpen);
    }

    /**
     * Sets one of the switches 100070-100073 by its id, through the same setter (and consent record)
     * as the settings page.
     */
    public static void setFeatureState(int featureId, boolean isOpen) {
        // Uses the application context, so the setters' null checks only fail if AppContext has
        // none. An unknown id only logs.
        Context context = AppContext.getContext();
        switch (featureId) {
            case 100070:
                setPersonalRecommendEnable(context, isOpen);
                break;
            case 100071:
                setAdsSwitchState(context, isOpen);
                break;
            case 100072:
                setPersonalizedAdSwitchState(context, isOpen);
                break;
            case 100073:
                setHaSwitchState(context, isOpen);
                break;
            default:
                Logger.warn("MagazineUtils", "setFeatureState unknown id " + featureId);
                break;
        }
    }

    /**
     * The consent record is written before the value, and the value lands in
     * HUAWEI_MAGAZINE_PREFERENCES. Unlike setHaSwitchState, nothing is mirrored through
     * syncLegacyPreference.
     */
    public static void setAdsSwitchState(Context context, boolean isOpen) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setAdsSwitchState context is null");
            return;
        }
        recordSwitchState(100071, isOpen);
        context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(
                ENABLE_ADS_KEY, isOpen).apply();
    }

    /**
     * The only switch setter here that also mirrors its value through syncLegacyPreference after
     * storing it.
     */
    public static void setHaSwitchState(Context context, boolean isOpen) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setHaSwitchState context == null");
            return;
        }
        recordSwitchState(100073, isOpen);
        context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(
                ENABLE_HA_KEY, isOpen).apply();
        syncLegacyPreference(context, ENABLE_HA_KEY, isOpen);
    }

    /**
     * A null context and a missing value both read as open. Child mode forces it closed.
     */
    public static boolean isAdsSwitchOpen(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "isPersonalizedAdSwitchOpen context == null");
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES,
                Context.MODE_PRIVATE);
        return sp.getBoolean(ENABLE_ADS_KEY, true) && !isHealthChildMode();
    }

    /**
     * Reads ENABLE_AD_KEY, which is a different key from ENABLE_ADS_KEY used by isAdsSwitchOpen,
     * so the two switches are stored independently.
     */
    public static boolean isPersonalizedAdSwitchOpen(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "isPersonalizedAdSwitchOpen context == null");
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES,
                Context.MODE_PRIVATE);
        return sp.getBoolean(ENABLE_AD_KEY, true) && !isHealthChildMode();
    }

    /**
     * Styles only the first occurrence of ref. A ref that is not found gives index -1, and the
     * text is left unchanged.
     */
    private static void setPrivateTipSpan(Context context, String ref, String originText,
            SpannableString spannableString) {
        int startIndex = originText.indexOf(ref);
        int endIndex = startIndex + ref.length();
        if (startIndex < 0 || endIndex > spannableString.length()) {
            return;
        }
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.private_tip_message), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Chooses the secret first and then creates the picture directories. A null context skips the
     * secret but still creates the directories.
     */
    public static void initMagazineData(Context context) {
        initSecretValue(context);
        createPicDirs(context);
    }

    /**
     * Returns at once. The network kit is initialised later on the AppContext executor thread.
     */
    public static void initNetworkKit(Context context) {
        AppContext.getExecutor().execute(() -> doInitNetworkKit(context));
    }

    private static void doInitNetworkKit(Context context) {
        Logger.info("MagazineUtils", "init network kit");
        NetworkKitManager.getInstance().init(context);
    }

    /**
     * A null context leaves sp null, which is caught by the single check below. The consent record
     * is made only when there is a file to write to.
     */
    public static void setPersonalRecommendEnable(Context context, boolean isOpen) {
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sp == null) {
            Logger.warn("MagazineUtils", "setPersonalRecommendEnable sp == null");
            return;
        }
        recordSwitchState(100070, isOpen);
        Logger.info("MagazineUtils", "setPersonalRecommendEnable to " + isOpen);
        sp.edit().putBoolean(ENABLE_PERSONAL_RECOMMEND_KEY, isOpen).apply();
    }

    public static void setPersonalizedAdSwitchState(Context context, boolean isOpen) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setPersonalizedAdSwitchState context == null");
            return;
        }
        recordSwitchState(100072, isOpen);
        SharedPreferences sp = context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(ENABLE_AD_KEY, isOpen).apply();
        Logger.info("MagazineUtils", "setPersonalizedAdSwitchState isOpen:" + isOpen);
    }

    /**
     * Recorded under consent id 100075. The log tag text names another setter, but this method
     * writes ONLY_SHOW_CUSTOM_PIC_KEY.
     */
    public static void setOnlyShowCustomPic(Context context, boolean isOpen) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setPersonalizedAdSwitchState context == null");
            return;
        }
        recordSwitchState(100075, isOpen);
        SharedPreferences sp = context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(ONLY_SHOW_CUSTOM_PIC_KEY, isOpen).apply();
        Logger.info("MagazineUtils", "setOnlyShowCustomPic isOpen:" + isOpen);
    }

    /**
     * Kept in the app preferences file. isDoubleQueueEnabled and shouldKeepPictureQuery read it,
     * defaulting to false.
     */
    public static void setDoubleQueueEnable(boolean isSwitch) {
        SharedPreferences sp = getAppPreferences();
        SharedPreferences.Editor databaseAuth = sp.edit();
        databaseAuth.putBoolean(ENABLE_DOUBLE_QUEUE_KEY, isSwitch);
        databaseAuth.apply();
    }

    public static boolean isDoubleQueueEnabled() {
        SharedPreferences sp = getAppPreferences();
        return sp.getBoolean(ENABLE_DOUBLE_QUEUE_KEY, false);
    }

    /**
     * The four roll-page and flip-page strings pair an old and a last value, each under its own
     * key in the app preferences. Their getters return an empty string until they are set.
     */
    public static void setOldEnterRollPage(String value) {
        SharedPreferences sp = getAppPreferences();
        SharedPreferences.Editor databaseAuth = sp.edit();
        databaseAuth.putString(OLD_ENTER_ROLLPAGE_KEY, value);
        databaseAuth.apply();
    }

    public static void setLastEnterRollPage(String value) {
        SharedPreferences sp = getAppPreferences();
        SharedPreferences.Editor databaseAuth = sp.edit();
        databaseAuth.putString(LAST_ENTER_ROLLPAGE_KEY, value);
        databaseAuth.apply();
    }

    public static void setOldFlipPage(String value) {
        SharedPreferences sp = getAppPreferences();
        SharedPreferences.Editor databaseAuth = sp.edit();
        databaseAuth.putString(OLD_FLIP_PAGE_KEY, value);
        databaseAuth.apply();
    }

    public static void setLastFlipPage(String value) {
        SharedPreferences sp = getAppPreferences();
        SharedPreferences.Editor databaseAuth = sp.edit();
        databaseAuth.putString(LAST_FLIP_PAGE_KEY, value);
        databaseAuth.apply();
    }

    public static String getOldFlipPage() {
        SharedPreferences sp = getAppPreferences();
        return sp.getString(OLD_FLIP_PAGE_KEY, "");
    }

    public static String getLastFlipPage() {
        SharedPreferences sp = getAppPreferences();
        return sp.getString(LAST_FLIP_PAGE_KEY, "");
    }

    public static String getOldEnterRollPage() {
        SharedPreferences sp = getAppPreferences();
        return sp.getString(OLD_ENTER_ROLLPAGE_KEY, "");
    }

    public static String getLastEnterRollPage() {
        SharedPreferences sp = getAppPreferences();
        return sp.getString(LAST_ENTER_ROLLPAGE_KEY, "");
    }

    /**
     * True only on a China product whose magazine switch is off. Other regions always give false.
     */
    public static boolean isChinaMagazineDisabled(Context context) {
        return isChinaProduct() && !isMagazineEnable(context);
    }

    /**
     * Reads the product's built-in locale properties, with exact case. isChineseLocale instead
     * checks the current Locale and ignores case.
     */
    public static boolean isChinaProduct() {
        String language = SystemPropertiesEx.get("ro.product.locale.language");
        String country = SystemPropertiesEx.get("ro.product.locale.region");
        if ("zh".equals(language) && "CN".equals(country)) {
            return true;
        }
        return false;
    }

    /**
     * Enables or disables the magazine lock, not as part of OOBE
     */
    public static void setMagazineEnableState(Context context, boolean enabled, boolean fromUser) {
        updateMagazineEnable(context, enabled, fromUser, false);
    }

    /**
     * Switching on also turns on Wi-Fi auto update. Switching off leaves that setting as it was.
     */
    public static void setMagazineEnable(Context context, boolean enabled) {
        Logger.info("MagazineUtils", "setStatus setMagazineEnable, isENabled:" + enabled);
        setMagazineEnableState(context, enabled, true);
        if (enabled) {
            setWifiAutoUpdate(context, enabled);
        }
    }

    /**
     * A null context returns before any work, because sp stays null.
     */
    public static void updateMagazineEnable(Context context, boolean enabled, boolean fromUser,
            boolean fromSettings) {
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences(KEYGUARD_PREFERENCES, Context.MODE_PRIVATE);
        }
        if (sp == null) {
            Logger.warn("MagazineUtils", "setMagazineEnable sp is null");
            return;
        }
        // setMagazineSwitch returns the previous state. Everything below compares that with the
        // new state, so setting the same value again only redoes the extra-service update and the
        // mirror, not the start-up work.
        boolean oldState = MagazineLockUtil.setMagazineSwitch(context.getContentResolver(), sp,
                enabled, fromUser);
        Logger.warn("MagazineUtils", "setMagazineEnable to " + enabled + " from " + oldState
                + ",isUserUpdate:" + fromUser + ",isOobeUpdate:" + fromSettings);
        // User changes update the extra services. In the main process this is done directly;
        // elsewhere it goes through the InitDataProvider call, with the state passed as "true" or
        // "false".
        if (fromUser) {
            if (MagazineApplication.isMainProcess(context)) {
                AdAndHaAgreeDialogActivity.saveSelectedOptions(context, enabled);
                Logger.info("MagazineUtils", "updateExtraServiceState in MainProcess");
            } else {
                SafeContentResolver.create(context.getContentResolver()).call(
                        INIT_DATA_PROVIDER_AUTHORITY, UPDATE_EXTRA_SERVICE_STATE_ACTION,
                        String.valueOf(enabled), null);
                Logger.info("MagazineUtils", "updateExtraServiceState by provider");
            }
        }
        syncLegacyPreference(context, ENABLE_MAGAZINELOCK_FEATURE_KEY, enabled);

        // Only for a change from off to on. The locked-wallpaper keys are reset to
        // INVALID_WALLPAPER_ID.
        if (!oldState && enabled) {
            // Skipped on Ecota builds and when device policy forbids changing the wallpaper.
            if (!isEcotaVersion() && !isChangeWallpaperDisabled()) {
                syncLegacyPreference(context, LOCKED_WALLPAPER_INDEX_KEY, INVALID_WALLPAPER_ID);
                syncLegacyPreference(context, LOCKED_WALLPAPER_ID_KEY, INVALID_WALLPAPER_ID);
                syncLegacyPreference(context, LOCKED_WALLPAPER_ID_NEW_VERSION_KEY, INVALID_WALLPAPER_ID);
                Logger.warn("MagazineUtils", "Open magazineunlock switch, reset user locked wallpaper state");
            }
        }

        // Any real change updates APMS collection (if APMS was started), sets the kit switch to 1
        // or 0, runs the start-up work on turning on, and reports with the source "default".
        if (oldState != enabled) {
            if (!isEcotaVersion() && !isChangeWallpaperDisabled()) {
                if (BigPictureReporter.isApmsStarted()) {
                    APMS.getInstance().enableCollection(enabled);
                }
                KitSwitchManager.updateSwitch(context, enabled ? 1 : 0);
                onMagazineEnableChanged(enabled, context);

                // 更新开关后上报埋点
                BigPictureReporter.reportMagazineEnable(context, enabled, "default");
            }
        }
    }

    /**
     * Writes three stores: the local preference with commit(), the global feature key, and, when
     * fromUser, the user key. The report fires only when enable differs from the in-memory last
     * value, so after a restart the first true is reported again.
     */
    public static void setMagazineLockFeature(Context context, final boolean enable, final boolean fromUser,
            final String from) {
        if (context == null) {
            Logger.warn("MagazineUtils", "context is null");
            return;
        }
        SharedPreferences sharedPreferences =
                MagazineUtils2.getMagazinePreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ENABLE_MAGAZINELOCK_FEATURE_KEY, enable);
        editor.commit();
        if (magazineLockFeatureEnabled != enable) {
            // 上报状态开关的埋点
            magazineLockFeatureEnabled = enable;
            BigPictureReporter.reportMagazineEnable(context, enable, from);
        }
        Settings.Global.putInt(context.getContentResolver(),
                ENABLE_MAGAZINELOCK_FEATURE_KEY, enable ? STATE_ENABLED : STATE_DISABLED);
        if (fromUser) {
            Settings.Global.putInt(context.getContentResolver(),
                    USER_ENABLE_MAGAZINE_LOCK_FEATURE_KEY, enable ? STATE_ENABLED : STATE_DISABLED);
        }
    }

    /**
     * Whether the magazine lock feature is on in the global setting that setMagazineLockFeature
     * writes (absent counts as off). Unlike isMagazineEnabled this ignores the simple mode and the
     * wallpaper-change restriction.
     */
    public static boolean isMagazineLockEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.Global.getInt(context.getContentResolver(), ENABLE_MAGAZINELOCK_FEATURE_KEY,
                STATE_DISABLED) == STATE_ENABLED;
    }

    /**
     * Real-time fetching while sliding is off when the server sets its batch size
     * ("rollPage.magazine.realTime.size") to 0 or less.
     */
    public static boolean isRealTimeUpdateDisabled() {
        Context context = AppContext.getContext();
        if (context == null) {
            return true;
        }
        return MagazinePreferences.getRealTimeSize(context) <= 0;
    }

    /**
     * Whether the ad (PPS) pictures are left out of the mixed picture data.
     */
    public static boolean isPpsDisabled() {
        // Same rule as the ad manager's loading check: region, magazine switch and ads switch.
        return !(MagazineUtils.isChineseRegion() && isMagazineEnabled(AppContext.getContext())
                && !MagazineUtils.isAdsDisabled());
    }

    /**
     * Set when the next channel parse must select the channels it finds whatever their stored
     * choice; held in memory only.
     */
    private static volatile boolean forceSelect = false;

    public static boolean consumeForceSelect() {
        return forceSelect;
    }

    public static void setForceSelect(boolean force) {
        forceSelect = force;
    }

    /**
     * An absent setting reads as disabled. If reading throws NumberFormatException, the value is
     * rebuilt from getMagazineEnableStatus with authorize true and written back.
     */
    public static boolean isUserEnableMagazineLock(Context context) {
        if (context == null) {
            return false;
        }

        try {
            int status = Settings.Global.getInt(context.getContentResolver(),
                    USER_ENABLE_MAGAZINE_LOCK_FEATURE_KEY, STATE_DISABLED);
            return status == STATE_ENABLED;
        } catch (NumberFormatException e) {
            int status = getMagazineEnableStatus(context, true) ? STATE_ENABLED : STATE_DISABLED;
            Settings.Global.putInt(context.getContentResolver(), USER_ENABLE_MAGAZINE_LOCK_FEATURE_KEY,
                    status);
            return status == STATE_ENABLED;
        }
    }

    /**
     * Same pattern as getMagazineLock. The global value is returned as stored; only when it is
     * absent does the keyguard preference decide, and that defaults to enabled.
     */
    public static int getEnableMagazinelockFeature(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getEnableMagazinelockFeature context is null");
            return 0;
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(),
                    ENABLE_MAGAZINELOCK_FEATURE_KEY);
        } catch (Settings.SettingNotFoundException e) {
            SharedPreferences sp = context.getSharedPreferences(KEYGUARD_PREFERENCES,
                    Context.MODE_PRIVATE);
            if (sp != null) {
                return sp.getBoolean(ENABLE_MAGAZINELOCK_FEATURE_KEY, true) ? STATE_ENABLED
                        : STATE_DISABLED;
            } else {
                return STATE_DISABLED;
            }
        }
    }

    /**
     * Falls back to the feature value when the user key is absent, so a feature enabled by default
     * also reads as enabled by the user.
     */
    public static int getUserEnableMagazinelockFeature(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getUserEnableMagazinelockFeature context is null");
            return 0;
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(),
                    USER_ENABLE_MAGAZINE_LOCK_FEATURE_KEY);
        } catch (Settings.SettingNotFoundException e) {
            return getEnableMagazinelockFeature(context);
        }
    }

    /**
     * Writes both the keyguard preference (commit) and the global setting. isWifiAutoUpdate reads
     * only the global one, which counts as on when absent.
     */
    public static void setWifiAutoUpdate(Context context, boolean isOpen) {
        if (context == null) {
            Logger.warn("MagazineUtils", "context is null");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(KEYGUARD_PREFERENCES,
                Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putBoolean(WIFI_AUTO_UPDATE_KEY, isOpen).commit();
        }
        Settings.Global.putInt(context.getContentResolver(), WIFI_AUTO_UPDATE_KEY, isOpen ? 1 : 0);
    }

    public static boolean isWifiAutoUpdate(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "context is null");
            return false;
        }
        return Settings.Global.getInt(context.getContentResolver(), WIFI_AUTO_UPDATE_KEY, 1) == 1;
    }

    /**
     * "5.10" defers to the application, an empty version is unsupported, the other three listed
     * versions are unsupported, and any other string is supported. For example, "5.13" gives
     * false, "6.0" gives true, and "5.10" gives isNewVersionEnabled().
     */
    public static boolean isVersionSupported() {
        String onlineStatus = MobileInfo.getEmuiVersionNumber();
        if (TextUtils.equals(ONLINE_EXCLUDED_VERSIONS[1], onlineStatus)) {
            return MagazineApplication.getInstance().isNewVersionEnabled();
        }
        if (MobileInfo.getEmuiVersionNumber().isEmpty()) {
            return false;
        }
        return !Arrays.asList(ONLINE_EXCLUDED_VERSIONS).contains(MobileInfo.getEmuiVersionNumber());
    }

    /**
     * Moves the photography channel and then the essence channel to the front of the list
     */
    public static void moveSpecialChannelsToFront(ArrayList<ChannelInfo> channelInfos) {
        // The scan keeps the last match for each id. Photography goes to index 0 first, then
        // essence is inserted before it. For example, [01, 07, 11, 02] becomes [07, 01, 11, 02]
        // and then [11, 07, 01, 02].
        if (channelInfos == null) {
            Logger.warn("MagazineUtils", "channelInfos is null");
            return;
        }
        int channelInfosSize = channelInfos.size();
        ChannelInfo dealtSwitchChannelInfo = null;
        ChannelInfo politicsSwitchChannelInfo = null;
        for (int i = 0; i < channelInfosSize; i++) {
            ChannelInfo channelInfo = channelInfos.get(i);
            if (isPhotographyChannel(channelInfo.getChannelId())) {
                dealtSwitchChannelInfo = channelInfo;
            }
            if (isEssenceChannel(channelInfo.getChannelId())) {
                politicsSwitchChannelInfo = channelInfo;
            }
        }

        if (dealtSwitchChannelInfo != null) {
            channelInfos.remove(dealtSwitchChannelInfo);
            channelInfos.add(0, dealtSwitchChannelInfo);
        }
        if (politicsSwitchChannelInfo != null) {
            channelInfos.remove(politicsSwitchChannelInfo);
            channelInfos.add(0, politicsSwitchChannelInfo);
        }
    }

    private static boolean isPhotographyChannel(String channelId) {
        return CHANNEL_ID_07.equals(channelId);
    }

    private static boolean isEssenceChannel(String channelId) {
        return CHANNEL_ID_11.equals(channelId);
    }

    /**
     * Keys are the zero-padded ids, so "7" does not match "07". An unknown id gives an empty
     * string and an error log; a null context or empty id gives an empty string and a warning.
     */
    public static String getChannelTitle(Context context, String channelId) {
        String result = "";
        if (context != null && !TextUtils.isEmpty(channelId)) {
            if (CHANNEL_TITLE_MAP != null && CHANNEL_TITLE_MAP.size() > 0
                    && CHANNEL_TITLE_MAP.containsKey(channelId)) {
                int titleResId = CHANNEL_TITLE_MAP.get(channelId);
                result = context.getResources().getString(titleResId);
            } else {
                Logger.error("MagazineUtils",
                        "channelTitleMap is null or channelId is not exist in channelTitleMap key set");
            }
            return result;
        } else {
            Logger.warn("MagazineUtils", "context or channelId is null");
            return "";
        }
    }

    /**
     * Same lookup rules as getChannelTitle, using the description map. For id 11, title and
     * description resolve to the same text.
     */
    public static String getChannelDescription(Context context, String channelId) {
        String result = "";
        if (context != null && !TextUtils.isEmpty(channelId)) {
            if (CHANNEL_DESCRIPTION_MAP != null && CHANNEL_DESCRIPTION_MAP.size() > 0
                    && CHANNEL_DESCRIPTION_MAP.containsKey(channelId)) {
                int descriptionResId = CHANNEL_DESCRIPTION_MAP.get(channelId);
                result = context.getResources().getString(descriptionResId);
            } else {
                Logger.error("MagazineUtils",
                        "channelDescritptionMap is null or channelId is not exist in channelDescritptionMap");
            }
            return result;
        } else {
            Logger.warn("MagazineUtils", "context or channelId is null");
            return "";
        }
    }

    /**
     * An unknown id or missing input gives an empty Optional rather than null. Found resources are
     * loaded through Resources.getDrawable with the context's own theme.
     */
    public static Optional<Drawable> getChannelDrawable(Context context, String channelId) {
        Drawable result = null;
        if (context != null && !TextUtils.isEmpty(channelId)) {
            if (CHANNEL_DRAWABLE_MAP != null && CHANNEL_DRAWABLE_MAP.size() > 0
                    && CHANNEL_DRAWABLE_MAP.containsKey(channelId)) {
                int drawableResId = CHANNEL_DRAWABLE_MAP.get(channelId);
                result = context.getResources().getDrawable(drawableResId);
            } else {
                Logger.error("MagazineUtils",
                        "channelDrawableResIdMap is null or channelId"
                                + " is not exist in channelDrawableResIdMap key set");
            }
            return Optional.ofNullable(result);
        } else {
            Logger.warn("MagazineUtils", "context or channelId is null");
            return Optional.empty();
        }
    }

    /**
     * count card margin based on scale
     *
     * @param objects scale
     * @return Margin
     */
    @ReflectAlias(alias = "getTitleCardMargin")
    public static int getTitleCardMargin(Object... objects) {
        // objects[0] is parsed from its string form, so a Float and "0.8" both work. A null or
        // non-positive scale gives 200. At scale 1 or more the margin is half of (screen width −
        // six-column grid width). Below 1, for a 1080 px screen, a 900 px grid and scale 0.5: (900
        // − 40) × 0.5 + 60 = 490, and (1080 − 490) / 2 = 295.
        if (objects[0] != null) {
            float scale = Float.parseFloat("" + objects[0]);
            if (scale > 0) {
                int screenWidth = LayoutUtils.getScreenWidth(AppContext.getContext(), true);
                int margin = 40;
                int base = 60;
                if (scale >= 1) {
                    int width = DensityUtils.dipToPx(AppContext.getContext(),
                            MagazineUtils.getGridWidth(AppContext.getContext(), 6));
                    return (screenWidth - width) / 2;
                } else {
                    float width = DensityUtils.dipToPx(AppContext.getContext(),
                            MagazineUtils.getGridWidth(AppContext.getContext(), 6)) - margin;
                    return (int) (screenWidth - (width * scale + base)) / 2;
                }
            }
        }

        return 200;
    }

    public static boolean isClearExpiredFile(Context context) {
        if (context == null) {
            return false;
        }
        // Both the resource flag and the preference must be true; an unset preference reads as the
        // switch shows it (its default).
        if (!context.getResources().getBoolean(R.bool.config_deleteExpiredFile)) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MagazineUtils2.KEYGUARD_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(CLEAR_EXPIRED_FILE_KEY,
                context.getResources().getBoolean(R.bool.deleteExpiredFile_default_value));
    }

    /**
     * Reads the theme manager application's metadata. A missing package, missing metadata or any
     * runtime error gives an empty Optional, and queryOnlineMagazineStatus then falls back to the
     * provider.
     */
    private static Optional<String> getOnlineEnableMetaData(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Logger.info("MagazineUtils", "packageManager is null");
                return Optional.empty();
            }
            BaseBundle metaData = packageManager.getApplicationInfo(
                    "com.huawei.android.thememanager", PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                Logger.info("MagazineUtils", "metadata is null");
                return Optional.empty();
            }
            return Optional.ofNullable(metaData.getString(THEME_MAGAZINE_ONLINE_ENABLE_KEY));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger.errorWithException("MagazineUtils", "getTheme fail as package name not found", e);
            return Optional.empty();
        }
    }

    /**
     * Queries only on the first call in a process (while the status is -1). After that the cached
     * value is used until queryOnlineMagazineStatus is called again.
     */
    public static boolean isOnlineMagazineEnabled(Context context) {
        if (context == null) {
            Logger.error("MagazineUtils", "isOnlineMagazineEnabled context is null");
            return false;
        }
        if (onlineMagazineStatus == -1) {
            queryOnlineMagazineStatus(context);
        }
        return onlineMagazineStatus == STATE_ENABLED;
    }

    /**
     * The status is set to 0 first, so any failure below leaves a cached "disabled" that
     * isOnlineMagazineEnabled will not retry. Metadata wins when present, and the provider is
     * asked only without it. A null client returns early with the 0 in place.
     */
    public static void queryOnlineMagazineStatus(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "context is null");
            return;
        }
        onlineMagazineStatus = STATE_DISABLED;
        Optional<String> metaData = getOnlineEnableMetaData(context);
        String theme = metaData.orElse(null);
        if (theme != null) {
            onlineMagazineStatus = theme.equals(SUPPORTED_VALUE) ? STATE_ENABLED : STATE_DISABLED;
            return;
        }
        Uri uri = BusinessTypeSwitch.buildContentUri(THEME_CONFIG_URI_PATH);
        int status = 0;
        // query online magazine status from Thememanager
        try (ContentProviderClient client =
                     context.getContentResolver().acquireUnstableContentProviderClient(uri)) {
            if (client == null) {
                Logger.error("MagazineUtils", "queryOnlineMagazineStatus client is null");
                return;
            }
            status = queryOnlineStatus(client, uri);
        } catch (NoExtAPIException e) {
            Logger.warn("MagazineUtils", "queryOnlineMagazineStatus NoExtAPIException");
        } catch (IllegalArgumentException e) {
            Logger.warn("MagazineUtils", "queryOnlineMagazineStatus IllegalArgumentException");
        } catch (RemoteException e) {
            Logger.warn("MagazineUtils", "queryOnlineMagazineStatus RemoteException");
        } catch (SecurityException e) {
            Logger.warn("MagazineUtils", "queryOnlineMagazineStatus SecurityException");
        }
        // Reached after the provider query or any caught exception. In the exception case status
        // is still 0, and that is what gets cached.
        Logger.info("MagazineUtils", "queryOnlineMagazineStatus = " + status);
        onlineMagazineStatus = status;
    }

    /**
     * Scans every row and keeps the value of the last row named theme_magazine_online_enable; no
     * match gives 0. On an empty cursor moveToFirst fails and isAfterLast is true, so the loop
     * does not run.
     */
    private static int queryOnlineStatus(ContentProviderClient client, Uri uri) throws RemoteException {
        int status = 0;
        try (Cursor cursor = client.query(uri, null, null, null, null)) {
            if (cursor == null) {
                Logger.error("MagazineUtils", "queryOnlineMagazineStatus cursor is null");
                return status;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (THEME_MAGAZINE_ONLINE_ENABLE_KEY.equals(name)) {
                    status = cursor.getInt(cursor.getColumnIndex("value"));
                }
                cursor.moveToNext();
            }
        }
        return status;
    }

    /**
     * The flag is kept until it is set again. hasVerifiedPicPath reads it, with false when it was
     * never stored.
     */
    public static void setPicPathVerified(Context context, boolean isVerify) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setPicPathVerified context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putBoolean(DATA_VERIFY_KEY, isVerify).apply();
    }

    public static boolean hasVerifiedPicPath(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "hasVerifiedPicPath context is null");
            return false;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getBoolean(DATA_VERIFY_KEY, false);
    }

    /**
     * Builds a consent record for the given index and answer, with the current region, language,
     * app version and app id. The time and the delay time are both the current time, read one
     * after the other. The record is inserted through SignRecordDbUtil.
     */
    public static void saveSignRecordToDb(Context context, int index, boolean isAgree) {
        final String region = MobileInfo.getCountryCode(context);
        final String language = MobileInfo.getLanguage(context);
        long time = System.currentTimeMillis();
        final long delayTime = System.currentTimeMillis();
        SignRecord signRecord = new SignRecord("", index, region, language, 20250508L,
                time, isAgree, 0, true, false, delayTime, 0);
        signRecord.setAppVersion(MobileInfo.getVersionName(context));
        signRecord.setAppId(ServiceAppInfo.getInstance().getAppId());
        Logger.info("MagazineUtils", "saveSignRecordToDB isAgree: " + isAgree);
        SignRecordDbUtil.insert(context, signRecord);
    }

    /**
     * Joins the entries with commas and drops the last one: [a, b] becomes "a,b", and an empty
     * list stores "". An entry that contains a comma will be split into several entries when read
     * back.
     */
    public synchronized void setRecyclePicList(Context context, List<String> picList) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setRecyclePicList context is null");
            return;
        }
        StringBuilder builder = new StringBuilder();
        String str = "";
        for (String pic : picList) {
            builder.append(pic).append(",");
        }
        str = builder.toString();
        if (!str.isEmpty()) {
            str = str.substring(0, str.length() - 1);
        }

        SharedPreferences sp = getMagazinePreferences(context);
        sp.edit().putString(RECYCLE_PIC_LIST_KEY, str).apply();
    }

    /**
     * Reads the list once: a stored list is removed as soon as it is read. split drops trailing
     * empty parts. The result is fixed-size when read from storage, so callers must not add to it
     * or remove from it.
     */
    public static List<String> getRecyclePicList(Context context) {
        List<String> redundancyPicList = new ArrayList<>();
        if (context == null) {
            Logger.warn("MagazineUtils", "getRecyclePicList context is null");
            return redundancyPicList;
        }
        SharedPreferences sp = getMagazinePreferences(context);

        String string = sp.getString(RECYCLE_PIC_LIST_KEY, "");

        if (!string.isEmpty()) {
            String[] list = string.split(",");
            redundancyPicList = Arrays.asList(list);

            // 清除该数据
            sp.edit().remove(RECYCLE_PIC_LIST_KEY).apply();
        }

        return redundancyPicList;
    }

    /**
     * Same parsing as getRecyclePicList but leaves the stored value in place, so it can be read
     * repeatedly.
     */
    public static List<String> getRecyclePicListNoRemove(Context context) {
        List<String> redundancyPicList = new ArrayList<>();
        if (context == null) {
            Logger.warn("MagazineUtils", "getRecyclePicListNoRemove context is null");
            return redundancyPicList;
        }

        String string = MagazineUtils2.getMagazinePreferences(context)
                .getString(RECYCLE_PIC_LIST_KEY, "");
        if (!string.isEmpty()) {
            String[] list = string.split(",");
            redundancyPicList = Arrays.asList(list);
        }
        return redundancyPicList;
    }

    /**
     * Stored under the off-shelf page id key. getPageId returns an empty string until this has
     * run.
     */
    public synchronized void setPageId(Context context, String pageid) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setPageId context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(OFF_SHELF_PIC_PAGE_ID_KEY, pageid);
        editor.apply();
    }

    public static String getPageId(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getPageId context is null");
            return "";
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getString(OFF_SHELF_PIC_PAGE_ID_KEY, "");
    }

    /**
     * The interval must be a decimal long; Long.parseLong throws NumberFormatException otherwise,
     * and nothing is stored.
     */
    public synchronized void setRecyclePicInterval(String interval, Context mContext) {
        SharedPreferences sharedPreferences = MagazineUtils2.getMagazinePreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(RECYCLE_PIC_INTERVAL_KEY, Long.parseLong(interval));
        editor.apply();
    }

    public static long getRecyclePicInterval(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getRecyclePicInterval context is null");
            return 0;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        return sp.getLong(RECYCLE_PIC_INTERVAL_KEY, DEFAULT_RECYCLE_INTERVAL_MS);
    }

    /**
     * Stored under UPDATE_THEME_KEY. The key name differs from the method name, so search by the
     * key when tracing readers.
     */
    public static void setDataCopied(Context context, boolean isDone) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setDataCopied context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putBoolean(UPDATE_THEME_KEY, isDone).apply();
    }

    /**
     * Marks whether the SystemUI files were translated. hasTranslateDatas reads the same key,
     * defaulting to false.
     */
    public static void setDataTranslated(Context context, boolean isTrans) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setDataTranslated error, context is null");
            return;
        }
        SharedPreferences sp = MagazineUtils2.getMagazinePreferences(context);
        sp.edit().putBoolean(HAS_TRANS_SYSTEMUI_FILES_KEY, isTrans).apply();
    }

    public static boolean hasTranslateDatas(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "hasTranslateDatas context is null");
            return false;
        }
        SharedPreferences balanceShape = MagazineUtils2.getMagazinePreferences(context);
        return balanceShape.getBoolean(HAS_TRANS_SYSTEMUI_FILES_KEY, false);
    }

    /**
     * Reports the switch click first, with a success or failure result depending on isAuth, and
     * then the timed event.
     */
    public static void reportPermissionResult(boolean isAuth, BigPictureInfo pictureInfo) {
        if (isAuth) {
            BigPictureReporter.reportSwitchClick(pictureInfo, "0", "Allow", "Success", "user permission");
        } else {
            BigPictureReporter.reportSwitchClick(pictureInfo, "0", "Forbid", "Fail", "user prohibition");
        }
        BigPictureReporter.reportTimeEvent(pictureInfo, "0", false);
    }

    /**
     * Uses the current default Locale, so it follows the user's language setting and ignores case.
     * isChinaProduct uses the fixed product properties instead.
     */
    public static boolean isChineseLocale() {
        boolean isRightCountry = "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
        boolean isRightLang = "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
        return isRightCountry && isRightLang;
    }

    /**
     * Returns null when FileProvider cannot map the file under this authority. scanFolder then
     * sends the broadcast with null data.
     */
    public static Uri getUriForFileScan(Context context, File file) {
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            Logger.error("MagazineUtils", "getUriForFileScan FAIL ,set uri IllegalArgumentException");
        }
        return uri;
    }

    /**
     * Sends the folder-scan action only to the package named by getMediaScannerPackage, as the
     * owner user. A missing folder or null input only logs.
     */
    public static void scanFolder(Context context, File file) {
        if (context == null || file == null) {
            Logger.warn("MagazineUtils", "scanFolder:  context is null");
            return;
        }
        if (!file.exists()) {
            Logger.warn("MagazineUtils", "scanFolder:  folder is not exists");
            return;
        }
        Intent intent = new Intent(SCAN_FOLDER_ACTION);
        intent.setPackage(MagazineUtils.getMediaScannerPackage(context));
        intent.setData(MagazineUtils2.getUriForFileScan(context, file));
        context.sendBroadcastAsUser(intent, UserHandleEx.OWNER);
    }

    public static void scanFile(Context context, File file) {
        if (context != null && file != null && file.exists()) {
            context.sendBroadcastAsUser(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(file)), UserHandleEx.OWNER);
            return;
        }
        Logger.warn("MagazineUtils", "context " + context + ", file = " + file + ", or file is not exists");
    }

    /**
     * Reads the secure setting childmode_status. A missing context, resolver or setting counts as
     * not in child mode; only the value 1 counts as child mode.
     */
    @ReflectAlias(alias = "isHealthChildMode")
    public static boolean isHealthChildMode() {
        ContentResolver resolver = Optional.ofNullable(AppContext.getContext()).map(Context::getContentResolver)
                .orElse(null);
        if (resolver == null) {
            Logger.warn("MagazineUtils", "isHealthChildMode contentResolver == null");
            return false;
        }
        try {
            return Settings.Secure.getInt(resolver, "childmode_status") == STATE_ENABLED;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the device restriction manager with no admin component. On devices without that API the
     * restriction is treated as not set.
     */
    public static boolean isChangeWallpaperDisabled() {
        try {
            boolean changeWallpaperDisabled = new DeviceRestrictionManager().isChangeWallpaperDisabled(null);
            Logger.info("MagazineUtils", "is change wallpaper disabled : " + changeWallpaperDisabled);
            return changeWallpaperDisabled;
        } catch (NoExtAPIException e) {
            Logger.error("MagazineUtils", "DeviceRestrictionManager.isChangeWallpaperDisabled NoExtAPIException.");
            return false;
        }
    }

    /**
     * Joins the arguments in the order given: ("a", "b", "c", "d") gives "a-b-c-d". A null
     * argument appears as the text "null".
     */
    public static String joinWithHyphen(String city, String province, String city1, String town) {
        return city + "-" + province + "-" + city1 + "-" + town;
    }

    /**
     * Each keyword gets a PrivacyPolicySpan whose index is passed to that span. A word that is not
     * found in the formatted text is left without a span.
     */
    public static SpannableString getAboutProtocolText(Context context) {
        String abstractText = context.getString(R.string.emui51_keyguard_about_open_source_licence);
        String protocol = context.getString(R.string.user_agreement);
        String policy = context.getString(R.string.magazine_privacy_policy_title);
        String content = context.getString(R.string.emui51_keyguard_about_protocol_desc, abstractText,
                protocol, policy);
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, abstractText, content, cs, 8);
        setPolicySpan(context, protocol, content, cs, 4);
        setPolicySpan(context, policy, content, cs, 1);
        return cs;
    }

    /**
     * Returns empty text when the context is null and also when the magazine is already on. Child
     * mode uses a shorter text without the ads and extra-services words.
     */
    public static SpannableString getMagazinePrivacyTipText(Context context) {
        if (context == null || isMagazineEnable(context)) {
            Logger.warn("MagazineUtils", "getMagazinePrivacyTipText context is null");
            return new SpannableString("");
        }
        if (isHealthChildMode()) {
            String netWork = context.getString(R.string.net_work);
            String protocol = context.getString(R.string.user_agreement);
            String policy = context.getString(R.string.emui51_keyguard_settings_magazine_privacy_policy);
            String content =
                    context.getString(R.string.emui11_child_keyguard_settings_policy_tip_content_new,
                    netWork, protocol, policy);
            SpannableString cs = new SpannableString(content);
            setPrivateTipSpan(context, netWork, content, cs);
            setPolicySpan(context, protocol, content, cs, 4);
            setPolicySpan(context, policy, content, cs, 1);
            return cs;
        }
        // Ads and network are styled by setPrivateTipSpan. Agreement, service and policy become
        // links with indexes 4, 3 and 1.
        String advertise = context.getString(R.string.emui51_keyguard_ads);
        String netWork = context.getString(R.string.net_work);
        String protocol = context.getString(R.string.user_agreement);
        String service = context.getString(R.string.extra_services);
        String policy = context.getString(R.string.emui51_keyguard_settings_magazine_privacy_policy);
        String content = context.getString(R.string.keyguard_settings_policy_tip_content_new_hm,
                advertise, netWork, protocol, service, policy);
        SpannableString cs = new SpannableString(content);
        setPrivateTipSpan(context, advertise, content, cs);
        setPrivateTipSpan(context, netWork, content, cs);
        setPolicySpan(context, protocol, content, cs, 4);
        setPolicySpan(context, service, content, cs, 3);
        setPolicySpan(context, policy, content, cs, 1);
        return cs;
    }

    /**
     * Only the privacy-question phrase becomes a link (index 6) inside the end-service message.
     */
    public static SpannableString getStopServiceText(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getStopServiceText context is null");
            return new SpannableString("");
        }

        String abstractText = context.getString(R.string.emui51_keyguard_settings_personal_privacy_question);
        String content = context.getString(R.string.message_privacy_end_service_and_clear_data,
                abstractText);
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, abstractText, content, cs, 6);
        return cs;
    }

    public static SpannableString getPrivacyQuestionTipText(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getPrivacyQuestionTipText context is null");
            return new SpannableString("");
        }

        String abstractText =
                context.getString(R.string.emui51_keyguard_settings_personal_privacy_question);
        String content = context.getString(R.string.algorithm_recommendation, abstractText);
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, abstractText, content, cs, 6);
        return cs;
    }

    /**
     * Links only the first occurrence of keptWord. A word that is absent gives -1, and nothing is
     * set. For example, "policy" in "See policy" gets a span from 4 to 10.
     */
    private static void setPolicySpan(Context context, String keptWord, String content, SpannableString cs,
            int index) {
        int startPosition = content.indexOf(keptWord);
        int endPosition = startPosition + keptWord.length();
        if (startPosition < 0 || endPosition > cs.length()) {
            return;
        }
        cs.setSpan(new PrivacyPolicySpan(context, index), startPosition, endPosition,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The resource must contain one format argument. keptWord fills it and is then linked with the
     * given index.
     */
    public static SpannableString setUsualSpannerString(Context context, int resId, String keptWord, int index) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setUsualSpannerString context is null");
            return new SpannableString("");
        }

        String content = context.getString(resId, keptWord);
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, keptWord, content, cs, index);
        return cs;
    }

    /**
     * Links the whole text of the view with index 0. The view must not be null.
     */
    public static SpannableString getTextViewSpannable(Context context, TextView messageTV) {
        String content = messageTV.getText().toString();
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, content, content, cs, 0);
        return cs;
    }

    /**
     * The string resource is found by name in the magazine package. An unknown name gives id 0,
     * and getString then throws Resources.NotFoundException. Service and policy are styled first
     * and then linked.
     */
    public static SpannableString getExtraServiceText(Context context, String messageResId) {
        int resId = context.getResources().getIdentifier(messageResId, "string",
                MAGAZINE_PACKAGE);
        String service = context.getString(R.string.extra_services);
        String policy = context.getString(R.string.emui51_keyguard_settings_magazine_privacy_policy);
        String content = context.getString(resId, service, policy);
        SpannableString cs = new SpannableString(content);
        setProtocolTipSpan(context, service, content, cs);
        setProtocolTipSpan(context, policy, content, cs);
        setPolicySpan(context, service, content, cs, 3);
        setPolicySpan(context, policy, content, cs, 1);
        return cs;
    }

    /**
     * Links the recommendation-principles phrase with index 5.
     */
    public static SpannableString getPersonalizedAdSummary(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getPersonalizedAdSummary context is null");
            return new SpannableString("");
        }

        String abstractText = context.getString(R.string.about_recommendation_principles);
        String content = context.getString(R.string.ad_summary_new, abstractText);
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, abstractText, content, cs, 5);
        return cs;
    }

    /**
     * Links the content-recommend phrase with index 9 inside the personalized-recommendation
     * description.
     */
    public static SpannableString getPersonalizedAdSwitchSummary(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getPersonalizedAdSwitchSummary context is null");
            return new SpannableString("");
        }

        String privacyText = context.getString(R.string.content_recommend);
        String content = context.getString(R.string.personalized_recommendation_description,
                privacyText);
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, privacyText, content, cs, 9);
        return cs;
    }

    /**
     * Same bounds rules as setPrivateTipSpan, but applies the protocol tip style.
     */
    private static void setProtocolTipSpan(Context context, String ref, String originText,
            SpannableString spannableString) {
        int startIndex = originText.indexOf(ref);
        int endIndex = startIndex + ref.length();
        if (startIndex < 0 || endIndex > spannableString.length()) {
            return;
        }
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.protocol_tip_message), startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Reads HUAWEI_MAGAZINE_PREFERENCES through the application context. It defaults to false, and
     * setOnlyShowCustomPic writes it.
     */
    public static boolean isCustomPicShowOnlySwitchOpen() {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn("MagazineUtils", "isCustomPicShowOnlySwitchOpen context == null");
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(HUAWEI_MAGAZINE_PREFERENCES, Context.MODE_PRIVATE);
        return sp.getBoolean(ONLY_SHOW_CUSTOM_PIC_KEY, false);
    }

    /**
     * themeName must be a fully qualified resource name, because getIdentifier is given no type or
     * package. An empty name on a theme wrapper returns the context itself. An unknown name falls
     * back to the context when it is a wrapper, and otherwise gives an empty Optional.
     */
    public static Optional<ContextThemeWrapper> getHwThemeContext(Context context, String themeName) {
        if (context == null) {
            Logger.error("MagazineUtils", "error getHwThemeContext context is null");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(themeName) && context instanceof ContextThemeWrapper) {
            return Optional.of((ContextThemeWrapper) context);
        }
        Resources resources = context.getResources();
        ContextThemeWrapper wrapper = null;
        int identifier = resources.getIdentifier(themeName, null, null);
        if (identifier > 0) {
            wrapper = new ContextThemeWrapper(context, identifier);
        }
        if (wrapper == null && context instanceof ContextThemeWrapper) {
            return Optional.of((ContextThemeWrapper) context);
        }
        return Optional.ofNullable(wrapper);
    }

    /**
     * Works on the cursor's current row. The caller positions it and closes it.
     */
    public static Optional<Bitmap> getChannelIcon(Cursor cursor) {
        if (cursor == null) {
            Logger.warn("MagazineUtils", "get icon cursor error");
            return Optional.empty();
        }
        String channelId = MagazineDbHelper.getStringColumn(cursor, "channelId");
        if (!TextUtils.isEmpty(channelId) && isPhotographyChannel(channelId)) {
            KeyguardConfig.ThemeCfg themeCfg = null;
            String typePath = themeCfg.getIconDir() + MagazineUtils2.CHANNEL_07_ICON_NAME;
            File file = new File(typePath);
            if (file.exists()) {
                Bitmap bmp = BitmapUtils.decodeFile(file.getPath());
                if (bmp != null) {
                    return Optional.of(bmp);
                }
            }

            Context context = MagazineApplication.getInstance();
            if (context != null) {
                Bitmap bmp = BitmapUtils.decodeResource(context.getResources(), R.drawable.channel_default_07);
                if (bmp != null) {
                    return Optional.of(bmp);
                }
                Logger.warn("MagazineUtils", "removeLaika use default res failed.");
            }
        }

        // Reached for other channels, or when the photography lookups give nothing. A missing icon
        // column (index -1) or a null blob gives an empty Optional, and undecodable bytes also
        // give an empty one.
        int columnIndex = cursor.getColumnIndex("icon");
        byte[] imageData = columnIndex > -1 ? cursor.getBlob(columnIndex) : null;
        if (imageData != null) {
            return Optional.ofNullable(BitmapUtils.decodeByteArray(imageData, 0, imageData.length));
        }
        return Optional.empty();
    }

    /**
     * Whether the analytics switch (100073) goes on with the magazine lock: when the magazine runs
     * as its own business.
     */
    public static boolean isLockerFeatureSupported(Context context) {
        return context != null && BusinessTypeSwitch.isEnabled();
    }

    /**
     * Whether personal recommendation (100070) goes on with the magazine lock: not in child mode.
     */
    public static boolean isTransSupported(Context context) {
        return context != null && !isHealthChildMode();
    }

    /**
     * Whether ads (100071) go on with the magazine lock: not in child mode.
     */
    public static boolean isTransPhaseSupported(Context context) {
        return context != null && !isHealthChildMode();
    }

    /**
     * Whether personalized ads (100072) go on with the magazine lock: not in child mode.
     */
    public static boolean isTransTimeSupported(Context context) {
        return context != null && !isHealthChildMode();
    }

    public static boolean isMagazineSupported(Context context) {
        return true;
    }

    /**
     * Wraps one value in a Bundle under its own key. String, Integer, Boolean and Long are
     * supported. Any other type, including null, is logged, and an empty Bundle is still passed to
     * LegacyDataTranslator.
     */
    public static void syncLegacyPreference(Context context, String prefName, Object valueObj) {
        // builds the preference's content based on the given type
        Bundle prefs = new Bundle();
        if (valueObj instanceof String) {
            prefs.putString(prefName, (String) valueObj);
        } else if (valueObj instanceof Integer) {
            prefs.putInt(prefName, (int) valueObj);
        } else if (valueObj instanceof Boolean) {
            prefs.putBoolean(prefName, (boolean) valueObj);
        } else if (valueObj instanceof Long) {
            prefs.putLong(prefName, (long) valueObj);
        } else {
            Logger.warn("MagazineUtils", "Unsupport type for pref: " + prefName + " - " + valueObj);
        }
        LegacyDataTranslator.writePrefData(context, MAGAZINE_PREFERENCES, prefs);
    }

    /**
     * True when the Ecota version property holds any non-empty value. Its content is not parsed.
     */
    public static boolean isEcotaVersion() {
        return !TextUtils.isEmpty(SystemPropertiesEx.get(ECOTA_VERSION_PROP));
    }

    /**
     * Builds "language_country", for example "zh_CN". It falls back to "en_US" when either part is
     * empty, so a locale with only "fr" gives "en_US".
     */
    public static String getLocaleString() {
        String civil_customize_none = "en_US";
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if ("".equals(language) || "".equals(country)) {
            return civil_customize_none;
        } else {
            return language + "_" + country;
        }
    }

    /**
     * 0 means no version has been stored yet, and a null context also gives 0.
     */
    public static int getAppVersionFromSp(Context context) {
        if (context == null) {
            Logger.warn("MagazineUtils", "getAppVersionFromSP context == null");
            return 0;
        }
        SharedPreferences sp = getMagazinePreferences(context);
        return sp.getInt(APP_VERSION_IN_SP_KEY, 0);
    }

    public synchronized void setAppVersionToSp(Context context, final int version) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setAppVersionToSP context == null");
            return;
        }
        SharedPreferences sp = getMagazinePreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(APP_VERSION_IN_SP_KEY, version);
        editor.apply();
    }

    /**
     * Once setPermissionDlgShowedOnCarousel has run, this stays true; nothing here clears it.
     */
    public static boolean isPermissionDlgShowedOnCarousel(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = getMagazinePreferences(context);
        return sp.getBoolean(PERMISSION_DLG_SHOWED_ON_CAROUSEL_KEY, false);
    }

    public static void setPermissionDlgShowedOnCarousel(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getMagazinePreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PERMISSION_DLG_SHOWED_ON_CAROUSEL_KEY, true);
        editor.apply();
    }

    /**
     * An empty string means no preset version has been recorded yet, and a null context gives the
     * same.
     */
    public static String getPresetVersion(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = getMagazinePreferences(context);
        return sp.getString(PRESET_VERSION_KEY, "");
    }

    public static void setPresetVersion(Context context, String version) {
        if (context == null) {
            Logger.warn("MagazineUtils", "setPresetVersion context is null");
            return;
        }
        SharedPreferences sp = getMagazinePreferences(context);
        sp.edit().putString(PRESET_VERSION_KEY, version).apply();
    }

    /**
     * Defaults to true, so the first channel request counts as first until setIsFirstRequest
     * stores false. The null check below covers a null file, not a null context.
     */
    public static boolean isFirstRequest(Context context) {
        SharedPreferences sharedPreferences = getMagazinePreferences(context);
        if (sharedPreferences == null) {
            Logger.warn("MagazineUtils", "isFirstRequest sharedPreferences is null");
            return true;
        }
        return sharedPreferences.getBoolean(IS_FIRST_REQUEST_CHANNEL_KEY, true);
    }

    public static void setIsFirstRequest(Context context, boolean isFirst) {
        SharedPreferences sharedPreferences = getMagazinePreferences(context);
        if (sharedPreferences == null) {
            Logger.warn("MagazineUtils", "setIsFirstRequest sharedPreferences is null");
            return;
        }
        Logger.info("MagazineUtils", "set firstRequest " + isFirst);
        sharedPreferences.edit().putBoolean(IS_FIRST_REQUEST_CHANNEL_KEY, isFirst).apply();
    }

    /**
     * Defaults to false, but returns true when the file is null.
     */
    public static boolean isSubGetNewChannel(Context context) {
        SharedPreferences sharedPreferences = getMagazinePreferences(context);
        if (sharedPreferences == null) {
            Logger.warn("MagazineUtils", "isSubGetNewChannel sharedPreferences is null");
            return true;
        }
        return sharedPreferences.getBoolean(SUBSCRIPTION_NEW_CHANNEL_KEY, false);
    }

    public static void setSubGetNewChannel(Context context, boolean hasNewChannel) {
        SharedPreferences sharedPreferences = getMagazinePreferences(context);
        if (sharedPreferences == null) {
            Logger.warn("MagazineUtils", "setSubGetNewChannel sharedPreferences is null");
            return;
        }
        Logger.info("MagazineUtils", "set hasNewChannel " + hasNewChannel);
        sharedPreferences.edit().putBoolean(SUBSCRIPTION_NEW_CHANNEL_KEY, hasNewChannel).apply();
    }

    /**
     * Adds the HW flag that cancels split screen, looked up by reflection
     */
    public static void addCancelSplitFlag(Intent intent) {
        // The field is static, so the intent argument to get is ignored. On platforms without the
        // field or the addHwFlags method, the intent is left unchanged and an error is logged.
        try {
            int flag = (Integer) Intent.class.getField("FLAG_HW_CANCEL_SPLIT").get(intent);
            Intent.class.getMethod("addHwFlags", int.class).invoke(intent, flag);
        } catch (NoSuchFieldException e) {
            Logger.error("MagazineUtils", "getHwFlagField--NoSuchFieldException");
        } catch (NoSuchMethodException e) {
            Logger.error("MagazineUtils", "getHwFlagMethod--NoSuchMethodException");
        } catch (InvocationTargetException e) {
            Logger.error("MagazineUtils", "getHwFlagMethod--InvocationTargetException");
        } catch (IllegalArgumentException e) {
            Logger.error("MagazineUtils", "getHwFlag--IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Logger.error("MagazineUtils", "getHwFlag--IllegalAccessException");
        } catch (Exception e) {
            Logger.error("MagazineUtils", "getHwFlag--Exception");
        }
    }

    /**
     * Adds the class even if it is already listed. Register it before the activity's
     * registerShowWhenLocked call for it to take effect.
     */
    public static <T extends Activity> void addShowWhenLockedActivity(Class<T> activityClass) {
        SHOW_WHEN_LOCKED_ACTIVITIES.add(activityClass);
    }

    /**
     * Matches the exact class, so a subclass of a registered activity is not shown over the lock
     * screen unless it is registered itself.
     */
    public static void registerShowWhenLocked(Activity activity) {
        Class activityClass = activity.getClass();
        Logger.info("MagazineUtils", "registerShowWhenLocked, get activity name: " + activityClass.getSimpleName());
        boolean contains = SHOW_WHEN_LOCKED_ACTIVITIES.contains(activityClass);
        Logger.info("MagazineUtils", "is need registerShowWhenLocked: " + contains);
        if (contains) {
            activity.setShowWhenLocked(true);
        }
    }

    /**
     * The listener is stored even when the context is null, and in that case no check is started.
     */
    public static void checkAppUpdate(Context context, AppUpdateListener listener) {
        appUpdateListener = listener;
        if (context != null) {
            UpdateSdkAPI.checkTargetAppUpdate(context, context.getPackageName(), updateCallback);
        }
    }

    /**
     * Sets the listener that the next update check answers, without starting a check. A later
     * checkAppUpdate or setAppUpdateListener replaces it.
     */
    public static void setAppUpdateListener(Context context, UpdateInfoListener listener) {
        if (context == null || listener == null) {
            Logger.warn("MagazineUtils", "setAppUpdateListener, context or listener is null");
        }
        // A null listener clears the stored one, the same as releaseAppUpdateListener. The null
        // warning above does not stop the assignment.
        appUpdateListener = listener == null ? null : listener::onUpdateInfo;
    }

    public static void releaseAppUpdateListener() {
        appUpdateListener = null;
    }

    /**
     * Returns null when the bottom view is absent or is some other ToolBoxContract implementation.
     */
    public static ToolBoxContainer getToolBoxContainer() {
        ToolBoxContract bottomView = ToolBoxManager.INSTANCE.getBottomView();
        if (bottomView instanceof ToolBoxContainer) {
            return (ToolBoxContainer) bottomView;
        }
        return null;
    }

    /**
     * Sets the flag, stops picture sync, and resets the manager unless business mode is on. It
     * then posts the finish to the main handler, which schedules it later through HandlerHolder.
     * The report is sent at once, before the activity finishes.
     */
    public static void backToKeyguard(Activity activity, boolean isFromKeyguard, long time) {
        backToKeyguardStarted = true;
        SyncPictureTask.stopSync();
        if (!BusinessTypeSwitch.isEnabled()) {
            MagazineManager.getInstance().reset();
            MagazineManager.getInstance().setFromKeyguard(isFromKeyguard);
        }
        AppContext.getMainHandler().post(() -> postFinishActivity(activity));
        BigPictureReporter.reportFinishShow("Return to Keyguard", time);
    }

    private static void postFinishActivity(Activity activity) {
        Logger.info("MagazineUtils", "backToKeyguard post execute");
        Runnable runnable = () -> finishActivity(activity);
        Message message = HandlerHolder.getHandler().obtainMessage(31);
        message.obj = runnable;
        // The delay is fixed when the class loads: 200 ms with BusinessTypeSwitch on, 50 ms
        // otherwise.
        HandlerHolder.getHandler().sendMessageDelayed(message, BACK_TO_KEYGUARD_DELAY_MS);
        Logger.info("MagazineUtils", "backToKeyguard finish task was sent");
    }

    /**
     * The manager state is updated and the flag cleared even when the activity is already
     * finishing or destroyed, so shouldReportExit turns true again in every case.
     */
    private static void finishActivity(Activity activity) {
        MagazineManager.getInstance().updateState(false, false);
        backToKeyguardStarted = false;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        } else {
            Logger.warn("MagazineUtils", "backToKeyguard finishTask was ignored");
            if (activity != null) {
                Logger.warn("MagazineUtils",
                        "isFinishing : " + activity.isFinishing() + ",isDestroyed : " + activity.isDestroyed());
            }
        }
    }

    /**
     * Set when a return to the keyguard starts and cleared when its finish task runs.
     */
    private static volatile boolean backToKeyguardStarted = false;

    /**
     * True while the main page is loading its pages.
     */
    private static volatile boolean pageLoading = false;

    /**
     * True between backToKeyguard and its finish task, or while setBackToKeyguard(true) holds it.
     */
    public static boolean isBackToKeyguard() {
        return backToKeyguardStarted;
    }

    public static void setBackToKeyguard(boolean started) {
        backToKeyguardStarted = started;
    }

    /**
     * Volatile, so the value set on one thread is seen by the reporting checks on another.
     */
    public static void setLoadingState(boolean loading) {
        pageLoading = loading;
    }

    /**
     * Whether leaving the main page should report the end of the show: not while a return to the
     * keyguard, which reports its own event, is under way, nor while the page is still loading.
     */
    public static boolean shouldReportExit() {
        return !backToKeyguardStarted && !pageLoading;
    }

    /**
     * Whether a page that comes to the front should report a wallpaper switch: not while the main
     * page is still loading its pages, when the first page shown is no switch.
     */
    public static boolean shouldReportWallpaperSwitch() {
        return !pageLoading;
    }

    /**
     * The interest picker needs the magazine switch on and the online (channel) magazine.
     */
    public static boolean isInterestedEnabled(Context context) {
        // The switch is checked first, so the online status is queried and cached only when the
        // switch is on.
        return isMagazineEnabled(context) && isOnlineMagazineEnabled(context);
    }

    /**
     * The key under which the app keeps whether the user agreement was shown and answered.
     */
    public static final String USER_AGREEMENT_SHOWN_KEY = "user_agreement_shown";

    /**
     * The key under which the app keeps the user's answer to the agreement.
     */
    public static final String USER_AGREEMENT_ACCEPTED_KEY = "user_agreement_accepted";

    /**
     * Kept in the app preferences file, written by setPictureUpdateEnabled.
     */
    private static final String PICTURE_UPDATE_ENABLED_KEY = "picture_update_enabled";

    /**
     * Volatile, so a value set by setXmlParsing on one thread is seen on others.
     */
    private static volatile boolean xmlParsing;

    /**
     * The agreement, the help texts and the settings search apply to devices of the Chinese region.
     */
    public static boolean isChineseRegion() {
        // Delegates entirely to DeviceUtils.isChinaRegion. isSummaryHidden uses the same answer.
        return DeviceUtils.isChinaRegion();
    }

    /**
     * The about page's line that names the user agreement and the privacy statement, each a link.
     */
    public static SpannableString getLicenceTipText(Context context) {
        // Links the agreement with index 4 and the privacy statement with index 1, each at its
        // first occurrence in the formatted line.
        if (context == null) {
            Logger.warn("MagazineUtils", "getLicenceTipText context is null");
            return new SpannableString("");
        }
        String agreement = context.getString(R.string.user_agreement);
        String policy = context.getString(R.string.magazine_privacy_policy_title);
        String content = context.getString(R.string.magazine_licence_tip, agreement, policy);
        SpannableString cs = new SpannableString(content);
        setPolicySpan(context, agreement, content, cs, 4);
        setPolicySpan(context, policy, content, cs, 1);
        return cs;
    }

    /**
     * Whether the user has been shown the agreement and answered it; until then, switching the
     * magazine on goes through the agreement.
     */
    public static boolean isAgreementShown() {
        // Reads the app preferences file and defaults to false. Nothing in this class writes
        // USER_AGREEMENT_SHOWN_KEY.
        return getAppPreferences().getBoolean(USER_AGREEMENT_SHOWN_KEY, false);
    }

    /**
     * The personal recommendation is not offered in child mode, so its texts are hidden there.
     */
    public static boolean isPersonalRecommendHidden() {
        return isHealthChildMode();
    }

    /**
     * In the Chinese region the magazine switch shows its help text instead of a summary.
     */
    public static boolean isSummaryHidden() {
        return isChineseRegion();
    }

    /**
     * Turns the automatic picture update on or off; turning it on also turns the Wi-Fi update on.
     */
    public static void setPictureUpdateEnabled(Context context, boolean enabled) {
        // The flag is written through editAppPreferences. Turning it off leaves the Wi-Fi update
        // setting as it was.
        if (context == null) {
            Logger.warn("MagazineUtils", "setPictureUpdateEnabled context is null");
            return;
        }
        editAppPreferences((sp, editor) -> editor.putBoolean(PICTURE_UPDATE_ENABLED_KEY, enabled));
        if (enabled) {
            setWifiAutoUpdate(context, true);
        }
    }

    /**
     * With the double queue the pictures already fetched stay readable after the magazine is
     * switched off.
     */
    public static boolean shouldKeepPictureQuery() {
        // Follows the double-queue preference directly, so it is false until
        // setDoubleQueueEnable(true) is called.
        return isDoubleQueueEnabled();
    }

    /**
     * Marks that the preset pictures' description is being parsed.
     */
    public static void setXmlParsing(boolean parsing) {
        xmlParsing = parsing;
    }
}
