/*
 * Builds analytics events for the magazine lock screen and sends them through one HiAnalytics
 * instance. Each public report method fills an insertion-ordered string map from its arguments and
 * from shared helpers that add common lock and switch state, picture details, channel, page,
 * unlock and time fields. It then hands the map, an event key, an operation or maintenance type
 * and a report mode to reportEvent. reportEvent drops the event unless the magazine, region,
 * user-switch and child-mode checks pass, and starts APMS once. It then creates the instance on
 * first use on the AppContext executor, adds session and version fields, and sends the event.
 * reportShowMagazine and reportFinishShow share static timestamps and picture references, so each
 * show is paired with its later finish to give a duration.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.huawei.agconnect.apms.APMS;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hianalytics.util.HiAnalyticTools;
import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.support.magazine.AdCreativeParams;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.openalliance.ad.constant.EventType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 大图相关数据上报
 *
 */
public class BigPictureReporter {

    /**
     * 日志数据上报
     */
    public static final String HA_TAG = "Mgz_HA_TAG";
    public static final String SWITCH_WALLPAPER = "Switch Wallpaper";
    public static final String SWIPE_UP_UNLOCK = "Swipe Up Unlock";
    public static final String RETURN_TO_KEYGUARD = "Return to Keyguard";
    public static final String HIDE_ON_OCCLUDED = "Hide LockArea : OnOccluded";
    public static final String HIDE_SCREEN_OFF = "Hide LockArea : ScreenTurnedOff";

    /**
     * Slide direction values as returned by MagazinePageManager.getSlideDirection. reportPullEvent
     * compares against the literals -1 and 1, which equal these two constants, and maps them to
     * "right" and "left".
     */
    public static final int SLIDE_TO_RIGHT = -1;
    /**
     * Analytics type that reportEvent passes to the instance. Every K-keyed report and the E001
     * report use 0 (operation). Every ID-keyed report and reportEmptyEvent use 1 (maintenance).
     */
    public static final int HA_TYPE_OPERATION = 0;
    public static final int HA_TYPE_MAINTENANCE = 1;
    /**
     * Report modes read by the worker task in reportEvent: 1 calls onStreamEvent, 2 calls onEvent,
     * and 3 calls onReport and ignores the map and key. Every report method here uses 1, except
     * reportEmptyEvent, which uses 3.
     */
    public static final int REPORT_MODE_STREAM = 1;
    public static final int REPORT_MODE_EVENT = 2;
    public static final int REPORT_MODE_ONREPORT = 3;
    public static final int SLIDE_TO_LEFT = 1;
    /**
     * Values written under the SlideDirection key of the K023 pull event.
     */
    public static final String SLIDE_LEFT = "left";
    public static final String SLIDE_RIGHT = "right";
    /**
     * Shared code strings. VALUE_ONE and VALUE_TWO are the K032 Type and waterfall picType codes.
     * VALUE_ONE to VALUE_THREE are also written as NeedUnlock codes, and VALUE_THREE is the param
     * type of both GEP media reports.
     */
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";
    public static final String VALUE_FOUR = "4";
    public static final String VALUE_FIVE = "5";
    public static final String VALUE_SIX = "6";
    public static final String VALUE_SEVEN = "7";
    private static final String NEED_UNLOCK_NO = "0";
    private static final String NEED_UNLOCK_LOCKED = "1";
    private static final String NEED_UNLOCK_REQUIRED = "2";
    private static final String NEED_UNLOCK_REQUIRED_LOCKED = "3";
    private static final String PAGE_FIRST = "0";
    private static final String LOCK_STATUS_NO_PASSWORD = "0";
    private static final String LOCK_STATUS_PASSWORD = "1";
    private static final String SWITCH_OFF = "0";
    private static final String SWITCH_ON = "1";
    private static final String PULLING_TYPE_SLIDE = "0";
    private static final String AD_CARD_TYPE_COLLAPSE = "3";
    private static final String LOCK_STATUS_OTHER = "2";
    public static final String PIC_TYPE_PICTURE = "1";
    public static final String PIC_TYPE_AD = "2";
    private static final String FROM_OTHER = "0";
    private static final String FROM_PASSWORD = "1";
    private static final String FROM_FINGERPRINT = "2";
    private static final String TAG = "HiAnalyticsReporter";
    /**
     * Flipped by toggleLog and printed by logStatus; reporting never checks it.
     */
    private static boolean sLogEnabled = false;
    /**
     * Assigned only inside createInstance, and only when HiAnalyticsManager reports no initialized
     * instance for the tag. While it is null, the worker task in reportEvent sends nothing for
     * that event.
     */
    private static HiAnalyticsInstance sInstance = null;
    /**
     * Volatile because createInstance can run on the main handler (from initHiAnalytics) or on the
     * executor (from reportEvent). Once it is true, the worker task never calls createInstance
     * again, even when sInstance stayed null because the tag was already initialized.
     */
    private static volatile boolean sReportReady = false;

    /**
     * Set to true just before APMS and PerformanceMonitor start, inside the first reportEvent call
     * that passes every gate, so later events skip both start calls.
     */
    private static volatile boolean sApmsStarted = false;

    private static final boolean UNUSED_FLAG = false;
    /**
     * Event identifiers handed to reportEvent. Several are shared: K011 by
     * reportChannelUpdateResult and reportUpdateSubmit, K033 by both time reports, K036 and K038
     * by two reporters each, K041 by both reportAdClick overloads, and ID16 by the four play
     * reports.
     */
    private static final String liftBottomKey = "K001";
    private static final String lockWallpaperKey = "K002";
    private static final String removeKey = "K004";
    private static final String shareKey = "K005";
    private static final String collectKey = "K006";
    private static final String channelPageKey = "K010";
    private static final String updateKey = "K011";
    private static final String enableMagazineKey = "K012";
    private static final String pictureEventKey = "K014";
    private static final String checkUpdateKey = "K013";
    private static final String cloudClickKey = "K015";
    private static final String contentClickKey = "K017";
    private static final String lockTopicsClickKey = "K018";
    private static final String supplierLinkClickKey = "K019";
    private static final String likeClickKey = "K020";
    private static final String pullKey = "K023";
    private static final String unlockKey = "K025";
    private static final String detailKey = "K029";
    private static final String pictureKey = "K030";
    private static final String thirdPartyKey = "K031";
    private static final String finishShowKey = "K032";
    private static final String timeKey = "K033";
    private static final String switchClickKey = "K034";
    private static final String settingsClickKey = "K035";
    private static final String typeEventKey = "K036";
    private static final String typeClickKey = "K038";
    private static final String exitKey = "K039";
    private static final String adShowKey = "K040";
    private static final String adClickKey = "K041";
    private static final String upgradeClickKey = "K042";
    private static final String channelStatusKey = "K043";
    private static final String waterfallKey = "K044";
    private static final String waterfallClickKey = "K045";
    private static final String feedbackKey = "K046";
    private static final String updateFailKey = "K047";
    private static final String updateActionKey = "K048";
    private static final String picDetailKey = "K050";
    private static final String hideKey = "K051";
    private static final String sourceEventKey = "K052";
    private static final String waterfallShowKey = "K053";
    private static final String waterfallColumnKey = "K054";
    private static final String enterModeKey = "K055";
    /**
     * Written by setAppVersion. The occurVersion field that reportEvent adds comes from
     * MobileInfo, not from this field.
     */
    public static String sCurrentVersion = "";
    private static final String dynamicLayoutKey = "ID14";
    private static final String e001Key = "E001";
    private static final String adResultKey = "ID1";
    private static final String validCheckKey = "ID2";
    private static final String channelResultKey = "ID3";
    private static final String channelUpdateKey = "ID4";
    private static final String downloadAdKey = "ID5";
    private static final String loadAdsKey = "ID6";
    private static final String loadAdsAltKey = "ID7";
    private static final String deleteAdKey = "ID9";
    /**
     * Show/finish pairing state, all in System.currentTimeMillis units. sLastHiddenTag is the time
     * the last counted finish was reported. reportShowMagazine accepts a new show only while
     * sLastShowTime <= sLastHiddenTag, and reportFinishShow counts a finish only while
     * sLastShowTime >= sLastHiddenTag. Both start at 0, so the first show is accepted.
     */
    private static long sLastHiddenTime;
    private static long sLastHiddenTag;
    private static long sLastShowTime;
    /**
     * sLastShowInfo is the picture of the pending show and is cleared when its finish is counted.
     * sLastHiddenInfo is set only on the enter-mode-1 auto path and feeds the fallback finish
     * fields. sLastQueueInfo holds a media type 1 picture from that path for its GEP show report.
     */
    private static BigPictureInfo sLastShowInfo;
    private static BigPictureInfo sLastHiddenInfo;
    private static BigPictureInfo sLastQueueInfo;
    /**
     * Auto-refresh flag of the latest reportShowMagazine call, recorded even when that show is
     * ignored. reportContentClick reads it to decide whether Location is "3".
     */
    private static boolean sLastAutoRefresh = true;
    /**
     * Last isAutoCheck value passed to reportCheckUpdate, true before any call. K011 and ID4 take
     * their auto/manual Type from it, so their value depends on which check ran most recently.
     */
    private static boolean enableSlotCheck = true;
    private static final String crashKey = "ID11";
    private static final String detailPageKey = "ID12";
    private static final String id13Key = "ID13";
    private static final String playKey = "ID16";

    /**
     * Private, so the class is used only through its static members.
     */
    private BigPictureReporter() {

    }

    /**
     * K030
     * 
     * @param picInfo 图片信息
     */
    public static void reportPictureEvent(BigPictureInfo picInfo) {
        // Uses the application context. A null picInfo still sends K030, with an empty picture
        // name and no picture fields, because addPictureDetails adds nothing for a null picture.
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("picture", picInfo != null ? picInfo.getIdentityName() : "");
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, picInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, pictureKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K015 event
     * 
     * @param context context
     * @param picInfo picInfo
     */
    public static void reportCloudClick(Context context, BigPictureInfo picInfo) {
        // Unlike most picture reports, K015 is dropped outright on a null context or picture, and
        // it carries no common lock or switch fields.
        if (context == null || picInfo == null) {
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Click Cloud");
        addPictureParams(dataMapValues, picInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, cloudClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K034
     *
     * @param picInfo picInfo
     * @param back type
     * @param status click type
     * @param result result
     * @param source description
     */
    public static void reportSwitchClick(BigPictureInfo picInfo, String back, String status, String result,
            String source) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // Type "2" sends only type and clickType plus the picture and time fields. Any other type
        // also sends result and description and the common lock, switch and position fields, so
        // result and source matter only for those types.
        if (VALUE_TWO.equals(back)) {
            dataMapValues.put("type", back);
            dataMapValues.put("clickType", status);
        } else {
            dataMapValues.put("type", back);
            dataMapValues.put("clickType", status);
            dataMapValues.put("result", result);
            dataMapValues.put("description", source);
            addCommonParameters(context, dataMapValues);
        }
        addPictureParams(dataMapValues, picInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, switchClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * Only logs the current sLogEnabled value; the context argument is not read.
     */
    private static void logStatus(Context context) {
        Logger.info(TAG, "HiAnalytics Log status : " + sLogEnabled);
    }

    /**
     * reportK035Event
     *
     * @param settingsName 设置名称
     * @param clickType 点击类型
     */
    public static void reportSettingsClick(String settingsName, String clickType) {
        // K035 carries the setting name, click type and time, with no picture or common fields.
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("settingsName", settingsName);
        dataMapValues.put("clickType", clickType);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, settingsClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K004
     * 
     * @param context Context
     * @param picinfo PicInfo
     */
    public static void reportRemovePic(Context context, BigPictureInfo picinfo) {
        // context may be null here: addCommonParameters falls back to the application context,
        // while reportEvent receives the argument unchanged.
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Remove Pic");
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, picinfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, removeKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K005
     *
     * @param context Context
     * @param picInfo PicInfo
     */
    public static void reportSharePic(Context context, BigPictureInfo picInfo) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Share Pic");
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, picInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, shareKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K006
     * 
     * @param context Context
     * @param picInfo PicInfo
     * @param collect Boolean
     */
    public static void reportCollectPic(Context context, BigPictureInfo picInfo, boolean collect) {
        // Activity is "Add" when collect is true and "Remove" otherwise. Unlike the remove and
        // share reports, no time field is added to this event.
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Collect Pic");
        String activity = "Remove";
        if (collect) {
            activity = "Add";
        }
        dataMapValues.put("Activity", activity);
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, picInfo);
        reportEvent(context, dataMapValues, collectKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K010
     *
     * @param context Context
     * @param channelInfo ChannelInfo
     * @param isFirstPage isFirstPage
     */
    public static void reportChannelPage(Context context, ChannelInfo channelInfo, boolean isFirstPage) {
        // A null context or channel logs a warning and sends nothing. Otherwise Page is "0" for
        // the first page and "1" for any other, and Activity follows the channel's selected state
        // at call time.
        if (context == null || channelInfo == null) {
            Logger.warn(TAG, "doSubscriptionEvent param null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        String pages;
        if (isFirstPage) {
            pages = "0";
        } else {
            pages = "1";
        }
        dataMapValues.put("Page", pages);
        dataMapValues.put("channelId", channelInfo.getChannelId());
        String subscribe;
        if (channelInfo.isSelected()) {
            subscribe = "Add";
        } else {
            subscribe = "Remove";
        }
        dataMapValues.put("Activity", subscribe);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, channelPageKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K012
     *
     * @param context Context
     * @param activity whether the magazine is opened
     * @param isAutoSet not reported
     */
    public static void reportMagazineEnable(Context context, boolean activity, String isAutoSet) {
        // Activity is "Open" for true and "Closed" for false. Only the description, Activity and
        // time fields are sent.
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Enable Magazine");
        String act;
        if (activity) {
            act = "Open";
        } else {
            act = "Closed";
        }
        dataMapValues.put("Activity", act);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, enableMagazineKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K011
     *
     * @param context Context
     * @param channelInfo ChannelInfo
     * @param activity update result
     */
    public static void reportChannelUpdateResult(Context context, ChannelInfo channelInfo, String activity) {
        // All three inputs are required; TextUtils.isEmpty treats both null and "" as missing, and
        // any missing one only logs a warning.
        if (context != null && channelInfo != null && !TextUtils.isEmpty(activity)) {
            LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
            dataMapValues.put("description", "Update");
            dataMapValues.put("channelId", channelInfo.getChannelId());
            dataMapValues.put("Result", activity);

            // The value comes from the flag stored by the latest reportCheckUpdate, so that call
            // must come before this update for the Type to match it. Before any check, it reads
            // "auto".
            dataMapValues.put("Type", enableSlotCheck ? "auto" : "manual");

            addTimeParam(dataMapValues);
            reportEvent(context, dataMapValues, updateKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
        } else {
            Logger.warn(TAG, "doUpdateEvent param null");
        }
    }

    /**
     * K013
     *
     * @param context Context
     * @param isAutoCheck whether the check was started automatically
     */
    public static void reportCheckUpdate(Context context, boolean isAutoCheck) {
        // Stored before reporting, so the K011 and ID4 results that follow this check carry the
        // same auto/manual Type.
        enableSlotCheck = isAutoCheck;
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Check Update");
        dataMapValues.put("Type", isAutoCheck ? "auto" : "manual");
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, checkUpdateKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K017 event
     *
     * @param context context
     * @param channelInfo channelInfo
     * @param type type
     * @param need need
     * @param unlockResult unlockResult
     */
    public static void reportContentClick(Context context, BigPictureInfo channelInfo, String type, boolean need,
            String unlockResult) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Click Content");
        dataMapValues.put("url", channelInfo != null ? channelInfo.getDescriptionPic() : "");
        // Location is "3" only when enter mode is 1 and the latest show came from auto refresh.
        // Otherwise it is the picture's recommendation id, and with a null picture it is "" either
        // way.
        boolean slide = MagazinePageManager.getInstance().getEnterMode() == 1 && sLastAutoRefresh;
        dataMapValues.put("Location", channelInfo == null ?
                "" :
                (slide ? BigPictureReporter.VALUE_THREE : channelInfo.getAlgRecId()));
        dataMapValues.put("Type", type);
        dataMapValues.put("ButtonName", channelInfo != null ? channelInfo.getContentLinkName() : "");
        // addUnlockParams adds no NeedUnlock or UnlockResult field when the context or the
        // keyguard helper is null.
        addUnlockParams(context, dataMapValues, need, unlockResult);
        addPictureParams(dataMapValues, channelInfo);
        addCommonParameters(context, dataMapValues);
        // addPicSlotParam reads the media type without a null check, so this step needs a non-null
        // picture.
        addPicSlotParam(channelInfo, dataMapValues);
        reportEvent(context, dataMapValues, contentClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K018
     *
     * @param context context
     * @param channelInfo channelInfo
     * @param lockTopicsUrl lockTopicsUrl
     * @param lockNeedUnlock lockNeedUnlock
     * @param lockUnlockResult lockUnlockResult
     */
    public static void reportLockTopicsClick(Context context, BigPictureInfo channelInfo, String lockTopicsUrl,
            boolean lockNeedUnlock, String lockUnlockResult) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // Type carries the lockTopicsUrl argument, while url carries the picture's own lock-topics
        // URL, or "" without a picture.
        dataMapValues.put("Type", lockTopicsUrl);
        dataMapValues.put("description", "Click LockTopicsUrl");
        dataMapValues.put("url", channelInfo != null ? channelInfo.getLockTopicsUrl() : "");
        addUnlockParams(context, dataMapValues, lockNeedUnlock, lockUnlockResult);
        addPictureParams(dataMapValues, channelInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, lockTopicsClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K019
     *
     * @param context context
     * @param channelInfo channelInfo
     * @param type type
     * @param need need
     * @param unlockResult unlockResult
     */
    public static void reportSupplierLinkClick(Context context, BigPictureInfo channelInfo, String type, boolean need,
            String unlockResult) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("Type", type);
        dataMapValues.put("description", "Click SupplierLink");
        dataMapValues.put("url", channelInfo != null ? channelInfo.getSupplierLink() : "");
        addUnlockParams(context, dataMapValues, need, unlockResult);
        addPictureParams(dataMapValues, channelInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, supplierLinkClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K020
     *
     * @param context context
     * @param channelInfo channelInfo
     */
    public static void reportLikeClick(Context context, BigPictureInfo channelInfo) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Click IsLike");
        dataMapValues.put("location", "Bottom Left");
        // Concatenating with "" gives "true" or "false"; a null picture gives an empty value.
        dataMapValues.put("isLike", channelInfo != null ? ("" + channelInfo.isLike()) : "");
        addPictureParams(dataMapValues, channelInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, likeClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K023 event
     * 
     * @param context context
     * @param liftType pulling type
     * @param liftAction time
     * @param picInfo picInfo
     */
    public static void reportPullEvent(Context context, String liftType, String liftAction, BigPictureInfo picInfo) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("pullingType", liftType);
        // Only pulling type "0" adds SlideDirection: a direction of -1 becomes "right" and 1
        // becomes "left". Any other direction only logs, so the key is absent.
        if ("0".equals(liftType)) {
            int liftNum = MagazinePageManager.getInstance().getSlideDirection();
            if (liftNum == -1) {
                dataMapValues.put("SlideDirection", SLIDE_RIGHT);
            } else if (liftNum == 1) {
                dataMapValues.put("SlideDirection", SLIDE_LEFT);
            } else {
                Logger.debug(TAG, "liftType = 0");
            }

        }
        // Put before addTimeParam so the caller's value survives, since addTimeParam fills "time"
        // only when the key is absent.
        dataMapValues.put("time", liftAction);
        dataMapValues.put("picture", picInfo == null ? "" : picInfo.getIdentityName());
        addCommonParameters(context, dataMapValues);
        // Same as addPictureParams: the true flag also adds the recalgid and aiRecExpId fields.
        addPictureDetails(dataMapValues, picInfo, true);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, pullKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K025
     * 
     * @param context context
     */
    public static void reportUnlockedEvent(Context context) {
        // The system lock type picks three codes. Fingerprint gives type "1", from "2" and
        // faceLockType "0". Face gives type "2", from "0" and the helper's face lock type.
        // Password gives type "3" and from "1". Anything else leaves all three at "0". The local
        // named from fills "type", and unlockType fills "from".
        String type = UnlockStateUtils.getSystemLockType(context);
        String unlockType = "0";
        String from = "0";
        String deviceState = "0";
        if ("fingerprint_unlock".equals(type)) {
            from = "1";
            unlockType = "2";
            deviceState = "0";
        } else if ("face_unlock".equals(type)) {
            unlockType = "0";
            from = "2";
            deviceState = FaceLockHelper.getFaceLockType(context);
        } else if ("unlock_password".equals(type)) {
            from = "3";
            unlockType = "1";
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("type", from);
        dataMapValues.put("faceLockType", deviceState);
        // Read before the reset below, so the event carries the unlock type set during this
        // unlock.
        dataMapValues.put("keyFrom", UnlockStateUtils.getUnlockType());
        dataMapValues.put("from", unlockType);
        addCommonParameters(context, dataMapValues);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, unlockKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
        // Closes the pending magazine show at unlock time, so K032 follows K025 with the show
        // duration up to now.
        reportFinishShow("Keyguard Unlocked", System.currentTimeMillis());
        // Cleared after reporting, so a later unlock that sets no type reports keyFrom "0".
        UnlockStateUtils.setUnlockType("0");
    }

    /**
     * send K002
     * 
     * @param lockWallpaper lockWallpaper
     * @param context context
     * @param picInfo picInfo
     */
    public static void reportLockWallpaper(Context context, BigPictureInfo picInfo, boolean lockWallpaper) {
        // reportContext replaces a null context for reportEvent. addCommonParameters receives the
        // original argument and applies its own fallback.
        Context reportContext = context == null ? AppContext.getContext() : context;
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Lock Wallpaper");
        dataMapValues.put("Activity", lockWallpaper ? "Lock" : "Unlock");
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, picInfo);
        addTimeParam(dataMapValues);
        reportEvent(reportContext, dataMapValues, lockWallpaperKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K001
     * 
     * @param type Type
     * @param preInfo PicInfo
     */
    public static void reportLiftBottom(String type, BigPictureInfo preInfo) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Lift Bottom");
        dataMapValues.put("oldDragState", "2");
        dataMapValues.put("Type", type);

        Context context = AppContext.getContext();
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, preInfo);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, liftBottomKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
        // PPS gets a SWIPEUP event only when type is exactly "From Normal"; other types send K001
        // alone.
        if (TextUtils.equals(type, "From Normal")) {
            PpsAdManager.getInstance().reportEvent(AppContext.getContext(), preInfo, EventType.SWIPEUP);
        }
    }

    /**
     * send K031
     * 
     * @param clickAction clickAction
     * @param url url
     * @param pkgName pkgName
     * @param picInfo picInfo
     * @param context context
     */
    public static void reportPackageEvent(Context context, String clickAction, String url, String pkgName,
            BigPictureInfo picInfo) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("type", clickAction);
        dataMapValues.put("pkgName", pkgName);
        dataMapValues.put("url", url);
        // An empty picture name stands in for a null picture, and addPictureParams then adds no
        // picture fields. K031 adds no time field.
        dataMapValues.put("picture", picInfo == null ? "" : picInfo.getIdentityName());
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, picInfo);
        reportEvent(context, dataMapValues, thirdPartyKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * Each call with a non-null context calls HiAnalyticTools.enableLog and flips sLogEnabled, so
     * two calls restore the flag. A null context returns the current flag unchanged.
     */
    private static boolean toggleLog(Context context) {
        if (context != null) {
            HiAnalyticTools.enableLog(context);
            sLogEnabled = !sLogEnabled;
        }
        return sLogEnabled;
    }

    /**
     * Remembers when and which picture was shown, for the later K032 report.
     *
     * @param viewMode viewMode
     * @param autoRefresh autoRefresh
     * @param picInfo picInfo
     * @param timeShow timeShow
     */
    public static void reportShowMagazine(String viewMode, boolean autoRefresh, BigPictureInfo picInfo,
            long timeShow) {
        // Recorded before any check, so reportContentClick sees this call's flag even if the show
        // below is ignored.
        sLastAutoRefresh = autoRefresh;
        // On the enter-mode-1 auto path, the show is not queued for K032. It stores the picture as
        // both the hidden and the shown picture and stamps the hidden time, and the fallback
        // branch of reportFinishShow reads these.
        if (autoRefresh && MagazinePageManager.getInstance().getEnterMode() == 1) {
            Logger.info(TAG, "doShowMagazineEvent ignore, because EnterMode == ENTER_MODE_SLIP_UP_TOOLBOX");
            sLastHiddenTime = timeShow;
            sLastHiddenInfo = picInfo;
            sLastShowInfo = picInfo;
            // Only a media type 1 picture starts a timed show here, which reportFinishShow later
            // reports as a GEP show finish.
            if (picInfo != null && picInfo.getMediaType() == 1) {
                sLastShowTime = timeShow;
                sLastQueueInfo = picInfo;
            }
            // On this path, the PPS SHOW event is sent without the ad id check used on the normal
            // path.
            PpsAdManager.getInstance().reportEvent(AppContext.getContext(), picInfo, EventType.SHOW);
            return;
        }
        // A show is accepted only when no show is pending. Example: with tag 0, a show at 1000 is
        // stored; a second show at 2000 is ignored because 1000 > 0; after a finish at 4000 sets
        // the tag, a show at 5000 is accepted because 1000 <= 4000.
        if (sLastShowTime <= sLastHiddenTag) {
            sLastShowTime = timeShow;
            sLastShowInfo = picInfo;
            // The ad SHOW event needs a non-empty recommended picture id: the id of the ad the
            // picture shows.
            if (picInfo != null && picInfo.getAdId() != null
                    && picInfo.getAdId().length() > 0) {
                PpsAdManager.getInstance().reportEvent(AppContext.getContext(), picInfo, EventType.SHOW);
            }
        } else {
            // Ignored shows keep the earlier start time, so the duration reported later counts
            // from the first show.
            Logger.debug(TAG, "doShowMagazineEvent ignore, sLastShowTime:" + sLastShowTime + ",sLastHiddeTAG:"
                    + sLastHiddenTag);
        }
    }

    /**
     * send K032
     * 
     * @param viewMode viewMode
     * @param timeFinishShow timeFinishShow
     */
    public static void reportFinishShow(String viewMode, long timeFinishShow) {
        // Reads the shared state once into locals, so both branches and the log use the same
        // values.
        long showTime = sLastShowTime;
        long tagTime = sLastHiddenTag;
        long hidedTime = sLastHiddenTime;
        BigPictureInfo picInfo = sLastShowInfo;
        // Clamped at 0 so a finish time before the show time never gives a negative duration.
        // Example: a show at 1000 and a finish at 4000 give "3000"; a finish at 900 gives "0".
        long showDur = Math.max(0, timeFinishShow - showTime);
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        Context context = AppContext.getContext();
        // Counts the finish only for a pending show with a picture. Setting the tag to the finish
        // time below closes the pairing, so a second finish before the next show takes the
        // fallback branch.
        if (showTime >= tagTime && picInfo != null) {
            sLastHiddenTag = timeFinishShow;
            sLastShowInfo = null;
            addFinishShowParams(viewMode, picInfo, showDur, dataMapValues, context);
            // A push jump without a card jump reports ContentSource "4", and a card jump reports
            // "7". Both flags are cleared, so the override applies once. replace changes only an
            // existing key, and addPictureParams has already put ContentSource here.
            if (ProtocolManager.getInstance().isJumpFromPush() && !ProtocolManager.getInstance().isJumpFromCard()) {
                ProtocolManager.getInstance().setJumpFromPush(false);
                dataMapValues.replace("ContentSource", "4");
            } else if (ProtocolManager.getInstance().isJumpFromCard()) {
                ProtocolManager.getInstance().setJumpFromPush(false);
                ProtocolManager.getInstance().setJumpFromCard(false);
                dataMapValues.replace("ContentSource", "7");
            }
            addPicSlotParam(picInfo, dataMapValues);
            // queue is "1" when the key id exceeds 100000000 and "0" otherwise; for example, key
            // id 100000001 gives "1" and 100000000 gives "0".
            int queue = picInfo.getKeyId() > 100000000 ? 1 : 0;
            Logger.info(TAG, "sLastShowInfo.getKeyId(): " + " queueType: " + " " + queue);
            dataMapValues.put("queue", Integer.toString(queue));
            reportEvent(context, dataMapValues, finishShowKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
            // Media type 1 pictures also send a GEP show report with the same clamped duration.
            if (picInfo.getMediaType() == 1) {
                reportGepShowFinish(picInfo, showDur);
            }
        } else {
            // No counted show: builds the finish fields from the hidden picture, timed from
            // sLastHiddenTime, and clears it. These fields are sent only as K055, once per
            // enter-mode reported flag; K032 is not sent in this branch.
            Logger.info(TAG, "doFinishShowEvent ignore, sLastShowTime:" + showTime + ",sLastHiddeTAG:" + tagTime
                    + ",sLastShowInfo:" + picInfo);
            BigPictureInfo lastHideInfo = sLastHiddenInfo;
            sLastHiddenInfo = null;
            addFinishShowParams(viewMode, lastHideInfo, Math.max(0, timeFinishShow - hidedTime), dataMapValues,
                    context);
            if (MagazinePageManager.getInstance().getEnterMode() == 1
                    && !MagazinePagerManager.getInstance().isEnterModeReported()) {
                MagazinePagerManager.getInstance().setEnterModeReported(true);
                reportEvent(context, dataMapValues, enterModeKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
            }
            // Uses a strict greater-than and sLastQueueInfo, so a media type 1 show stored on the
            // enter-mode-1 path gets its GEP report here; setting the tag stops it from being
            // reported twice.
            BigPictureInfo videoInfo = sLastQueueInfo;
            showDur = Math.max(0, timeFinishShow - showTime);
            if (showTime > tagTime && videoInfo != null) {
                sLastHiddenTag = timeFinishShow;
                sLastQueueInfo = null;
                if (videoInfo.getMediaType() == 1) {
                    reportGepShowFinish(videoInfo, showDur);
                }
            }
        }
    }

    /**
     * Type is "2" when the picture has a non-empty ad id, and "1" otherwise, including for a null
     * picture, which also adds no picture fields.
     */
    private static void addFinishShowParams(String viewMode, BigPictureInfo picInfo, long showDur,
            LinkedHashMap<String, String> dataMapValues, Context context) {
        dataMapValues.put("description", "Finish Show Magazine");
        dataMapValues.put("Show Time", String.valueOf(showDur));
        dataMapValues.put("Activity", viewMode);
        dataMapValues.put("Type", picInfo != null && picInfo.getAdId() != null
                && picInfo.getAdId().length() > 0 ? VALUE_TWO : VALUE_ONE);
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, picInfo);
        addTimeParam(dataMapValues);
    }

    /**
     * send K033
     *
     * @param type type
     * @param info info
     * @param start start
     */
    public static void reportTimeEvent(BigPictureInfo info, String type, boolean start) {
        // Sends only startTime or only endTime, depending on start. The false flag leaves out the
        // recalgid and aiRecExpId fields.
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("type", type);
        if (start) {
            dataMapValues.put("startTime", String.valueOf(System.currentTimeMillis()));
        } else {
            dataMapValues.put("endTime", String.valueOf(System.currentTimeMillis()));
        }
        addCommonParameters(context, dataMapValues);
        addPictureDetails(dataMapValues, info, false);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, timeKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);

    }

    /**
     * send K036
     * 
     * @param type type
     * @param info info
     */
    public static void reportTypeEvent(BigPictureInfo info, String type) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // addChannelParams runs first, so the PicID, ChannelID and DevName that addPictureParams
        // adds then replace its values. From addChannelParams, only PageID survives for a non-null
        // picture.
        dataMapValues.put("Type", type);

        addChannelParams(info, dataMapValues);
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, info);
        reportEvent(context, dataMapValues, typeEventKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K038
     * 
     * @param type type
     * @param info info
     */
    public static void reportTypeClick(BigPictureInfo info, String type) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // Same overwrite order as K036: the picture's PicID, ChannelID and DevName replace the
        // channel values, and the common fields come last.
        dataMapValues.put("Source", type);

        addChannelParams(info, dataMapValues);
        addPictureParams(dataMapValues, info);
        addCommonParameters(context, dataMapValues);
        reportEvent(context, dataMapValues, typeClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K039
     * 
     * @param picInfo picInfo
     * @param type type
     * @param duration duration
     */
    public static void reportExitEvent(BigPictureInfo picInfo, String type, long duration) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // StayTime is the caller's duration as given; the channel fields are overwritten by the
        // picture fields in the same way as K036.
        dataMapValues.put("exitMode", type);
        dataMapValues.put("StayTime", String.valueOf(duration));
        addChannelParams(picInfo, dataMapValues);
        addPictureParams(dataMapValues, picInfo);
        addCommonParameters(context, dataMapValues);
        reportEvent(context, dataMapValues, exitKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K040
     * 
     * @param info info
     * @param dspType dspType
     * @param adId adId
     * @param type ad source
     * @param result ad card type
     * @param unlockResult unlock result
     * @param cardArea card position
     * @param open open
     * @param isOpen isOpen
     * @param collapse collapse position
     */
    public static void reportAdShow(BigPictureInfo info, int dspType, String adId, String type, String result,
            String unlockResult, String cardArea, String open, int isOpen, float collapse) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();

        // open and isOpen are added together, and only when open is non-empty; otherwise isOpen is
        // not sent.
        if (!TextUtils.isEmpty(open)) {
            mapValues.put("open", open);
            mapValues.put("isOpen", String.valueOf(isOpen));
        }
        mapValues.put("dspType", String.valueOf(dspType));
        mapValues.put("adId", adId);
        mapValues.put("AdSource", type);
        mapValues.put("AdCardType", result);
        // collapsePosition is sent only for AdCardType "3". For example, result "3" with collapse
        // 0.5 adds "0.5".
        if ("3".equals(result)) {
            mapValues.put("collapsePosition", String.valueOf(collapse));
        }
        // UnlockResult and CardArea are left out when empty, so the backend sees them only for
        // card interactions.
        if (!TextUtils.isEmpty(unlockResult)) {
            mapValues.put("UnlockResult", unlockResult);
        }
        if (!TextUtils.isEmpty(cardArea)) {
            mapValues.put("CardArea", cardArea);
        }
        // The picture fields added after the channel fields replace PicID, ChannelID and DevName,
        // so only PageID comes from addChannelParams.
        addChannelParams(info, mapValues);
        addPictureParams(mapValues, info);
        reportEvent(context, mapValues, adShowKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K041
     * 
     * @param info info
     * @param dspType dspType
     * @param adId adId
     * @param type ad source
     * @param result ad card type
     * @param collapse collapsePosition
     */
    public static void reportAdClick(BigPictureInfo info, int dspType, String adId, String type, String result,
            float collapse) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        // Shorter K041 form: no open, UnlockResult or CardArea fields, and the same collapse and
        // overwrite rules as the other overload.
        mapValues.put("dspType", String.valueOf(dspType));
        mapValues.put("adId", adId);
        mapValues.put("AdSource", type);
        mapValues.put("AdCardType", result);
        if ("3".equals(result)) {
            mapValues.put("collapsePosition", String.valueOf(collapse));
        }
        addChannelParams(info, mapValues);
        addPictureParams(mapValues, info);
        reportEvent(context, mapValues, adClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K041 for a click on an app card, with the same extra fields as K040.
     *
     * @param info info
     * @param dspType dspType
     * @param adId adId
     * @param type ad source
     * @param result ad card type
     * @param unlockResult click status
     * @param cardArea download source
     * @param open open
     * @param isOpen isOpen
     * @param collapse collapse position
     */
    public static void reportAdClick(BigPictureInfo info, int dspType, String adId, String type, String result,
            String unlockResult, String cardArea, String open, int isOpen, float collapse) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        // Same field rules as reportAdShow, sent under K041.
        if (!TextUtils.isEmpty(open)) {
            mapValues.put("open", open);
            mapValues.put("isOpen", String.valueOf(isOpen));
        }
        mapValues.put("dspType", String.valueOf(dspType));
        mapValues.put("adId", adId);
        mapValues.put("AdSource", type);
        mapValues.put("AdCardType", result);
        if ("3".equals(result)) {
            mapValues.put("collapsePosition", String.valueOf(collapse));
        }
        if (!TextUtils.isEmpty(unlockResult)) {
            mapValues.put("UnlockResult", unlockResult);
        }
        if (!TextUtils.isEmpty(cardArea)) {
            mapValues.put("CardArea", cardArea);
        }
        addChannelParams(info, mapValues);
        addPictureParams(mapValues, info);
        reportEvent(context, mapValues, adClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K042
     * 
     * @param clickPos clickPos
     * @param upVersion upVersion
     */
    public static void reportUpgradeClick(String clickPos, String upVersion) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        mapValues.put("clickPosition", clickPos);
        mapValues.put("upgradeVersion", upVersion);
        // currentVersion is read from MobileInfo at call time, next to the caller's target
        // version.
        mapValues.put("currentVersion", MobileInfo.getVersion());
        reportEvent(context, mapValues, upgradeClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K043
     * 
     */
    public static void reportChannelStatus() {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        // Splits all stored channels by selection state into comma-terminated id lists. An empty
        // or null list leaves both builders empty.
        ArrayList<ChannelInfo> channelList = MagazineDbHelper.getInstance().queryAllChannels(context, false);
        StringBuilder subscribeChannel = new StringBuilder();
        StringBuilder unsubscribeChannel = new StringBuilder();
        if (!ArrayUtils.isEmpty(channelList)) {
            for (ChannelInfo c : channelList) {
                if (c.isSelected()) {
                    subscribeChannel.append(c.getChannelId()).append(",");
                } else {
                    unsubscribeChannel.append(c.getChannelId()).append(",");
                }
            }
        }
        // Drops the trailing comma: ids "a" and "b" build "a,b," and give "a,b". A length of 1 or
        // less, an empty builder or a lone ",", gives "".
        String subscribeChannelIds = subscribeChannel.length() > 1 ? subscribeChannel.substring(0,
                subscribeChannel.length() - 1) : "";
        String unsubscribeChannelIds = unsubscribeChannel.length() > 1 ? unsubscribeChannel.substring(0,
                unsubscribeChannel.length() - 1) : "";
        String recommendedStatus = MagazineUtils2.isPersonalRecommendEnabled(context) ? "1" : "0";
        String contentPush = MagazineUtils2.isPersonalizedAdSwitchOpen(context) ? "1" : "0";
        mapValues.put("ChannelSub", subscribeChannelIds);
        mapValues.put("ChannelUnsub", unsubscribeChannelIds);
        mapValues.put("PerRecswitch", recommendedStatus);
        mapValues.put("PerAdvswitch", contentPush);
        reportEvent(context, mapValues, channelStatusKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
        // Runs even when reportEvent drops the event at its gates, so checkDailyReport waits
        // another day either way.
        MagazineUtils2.setLastTimeToReportUserState(context);
    }

    /**
     * send K044, or K053 with column data
     * 
     * @param dataMapValues dataMapValues
     * @param picInfo picInfo
     * @param clickPicInfo clickPicInfo
     * @param contentSource contentSource
     * @param hasColumn hasColumn
     * @param currentSolt currentSolt
     * @param pictureIdentity pictureIdentity
     */
    public static void reportShowWaterfall(LinkedHashMap<String, String> dataMapValues, BigPictureInfo picInfo,
            BigPictureInfo clickPicInfo, int contentSource, boolean hasColumn, String currentSolt,
            String pictureIdentity) {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(TAG, "doShowWaterfallEvent context is null");
            return;
        }
        // The ad id is put before addWaterfallInfo, which chooses between the page id and the
        // image id for WFPicID based on it. A null or literal "null" identity adds no ad id.
        if (!StringHelper.isNullOrLiteralNull(pictureIdentity)) {
            dataMapValues.put("adId", pictureIdentity);
        }
        // The caller's map is filled in place and later also receives the session and version
        // fields on the executor, so the caller should not reuse it.
        addCommonReportData(dataMapValues, picInfo);
        addCommonParameters(context, dataMapValues);
        addWaterfallInfo(dataMapValues, clickPicInfo, contentSource, currentSolt);
        // With a column, the page and column fields are added and the event goes out as K053;
        // otherwise it goes out as K044.
        if (hasColumn) {
            addPageParams(picInfo, dataMapValues);
            reportEvent(context, dataMapValues, waterfallShowKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
        } else {
            reportEvent(context, dataMapValues, waterfallKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
        }
    }

    /**
     * send K045
     * 
     * @param picInfo picInfo
     * @param clickPicInfo clickPicInfo
     * @param picType picType
     * @param pictureIdentity pictureIdentity
     * @param location location
     * @param contentSource contentSource
     * @param currentSolt currentSolt
     * @param clickArea click position
     */
    public static void reportWaterfallClick(BigPictureInfo picInfo, BigPictureInfo clickPicInfo, String picType,
            String pictureIdentity, int location, int contentSource, String currentSolt, String clickArea) {
        BigPictureInfo clickPictureInfo = clickPicInfo;
        // The clicked picture's state is updated before the context check, so the update happens
        // even when the event is dropped.
        ConfigRepository.getInstance().updatePictureState(clickPicInfo, 5);
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(TAG, "doClickWaterfallEvent context is null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("WFlocation", Integer.toString(location));
        // picType must be non-null. "1" with a clicked picture adds its algorithm and experiment
        // ids, "2" adds the ad id, and any other value adds neither.
        if (picType.equals(VALUE_ONE) && clickPictureInfo != null) {
            dataMapValues.put("WFRecalgid", clickPictureInfo.getAlgId());
            dataMapValues.put("WFAiRecExpId", clickPictureInfo.getAiRecExpId());

        } else if (picType.equals(VALUE_TWO)) {
            dataMapValues.put("adId", pictureIdentity);
        }
        // CardArea is added only for a non-empty click area.
        if (!TextUtils.isEmpty(clickArea)) {
            dataMapValues.put("CardArea", clickArea);
        }
        addCommonReportData(dataMapValues, picInfo);
        addCommonParameters(context, dataMapValues);
        addWaterfallInfo(dataMapValues, clickPictureInfo, contentSource, currentSolt);
        reportEvent(context, dataMapValues, waterfallClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K054
     *
     * @param picInfo picInfo
     * @param clickPicInfo clickPicInfo
     * @param picType picType
     * @param location location
     */
    public static void reportWaterfallColumnClick(BigPictureInfo picInfo, BigPictureInfo clickPicInfo,
            String picType, int location) {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(TAG, "doClickWaterfallColumnEvent context is null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // The clicked picture supplies the WF fields and the common report data, while the page
        // and column fields come from picInfo.
        dataMapValues.put("WFPicType", picType);
        dataMapValues.put("WFlocation", Integer.toString(location));
        if (clickPicInfo != null) {
            dataMapValues.put("WFPicID", clickPicInfo.getImageId());
            dataMapValues.put("WFRecalgid", clickPicInfo.getAlgId());
            dataMapValues.put("WFAiRecExpId", clickPicInfo.getAiRecExpId());
        }
        addCommonReportData(dataMapValues, clickPicInfo);
        addPageParams(picInfo, dataMapValues);
        addCommonParameters(context, dataMapValues);
        reportEvent(context, dataMapValues, waterfallColumnKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K046
     * 
     * @param feedBack feedBack
     */
    public static void reportFeedbackClick(String feedBack) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // K046 carries only the feedback value; it has no time, picture or common fields.
        dataMapValues.put("clickFeedback", feedBack);
        reportEvent(context, dataMapValues, feedbackKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K047
     *
     * @param activity activity
     * @param failDesc failDesc
     * @param updateType updateType
     * @param picNum picNum
     * @param recommendedNum recommendedNum
     */
    public static void reportUpdateFailCount(String activity, String failDesc, int updateType, int picNum,
            int recommendedNum) {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(TAG, "doUpdateFailEvent context null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "UpdateFail");
        // Scenario and both sizes are sent as decimal strings of the int arguments.
        dataMapValues.put("Scenario", String.valueOf(updateType));
        dataMapValues.put("Result", activity);
        dataMapValues.put("Type", failDesc);
        dataMapValues.put("queueSize", String.valueOf(picNum));
        dataMapValues.put("unreadSize", String.valueOf(recommendedNum));
        reportEvent(context, dataMapValues, updateFailKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K048
     * 
     * @param activity activity
     * @param failDesc failDesc
     * @param recommendedNum recommendedNum
     * @param updateType updateType
     * @param info info
     */
    public static void reportUpdateAction(String activity, String failDesc, String recommendedNum, String updateType,
            BigPictureInfo info) {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(TAG, "doUpdateFailEvent context null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // K048 maps activity to Action, failDesc to Result and recommendedNum to Reason, then adds
        // the picture fields when info is non-null.
        dataMapValues.put("description", "Update");
        dataMapValues.put("Type", updateType);
        dataMapValues.put("Action", activity);
        dataMapValues.put("Result", failDesc);
        dataMapValues.put("Reason", recommendedNum);
        addPictureParams(dataMapValues, info);
        reportEvent(context, dataMapValues, updateActionKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K050
     * 
     * @param picInfo picInfo
     */
    public static void reportK050Event(BigPictureInfo picInfo) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        // K050 and K051 build the same page, picture and common fields and differ only in the key.
        addPageParams(picInfo, mapValues);
        addPictureParams(mapValues, picInfo);
        addCommonParameters(context, mapValues);
        reportEvent(context, mapValues, picDetailKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K051
     * 
     * @param picInfo picInfo
     */
    public static void reportK051Event(BigPictureInfo picInfo) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        addPageParams(picInfo, mapValues);
        addPictureParams(mapValues, picInfo);
        addCommonParameters(context, mapValues);
        reportEvent(context, mapValues, hideKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K052
     * 
     * @param source 来源
     * @param info info
     */
    public static void reportSourceEvent(BigPictureInfo info, String source) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        mapValues.put("Source", source);
        addPageParams(info, mapValues);
        addPictureParams(mapValues, info);
        addCommonParameters(context, mapValues);
        reportEvent(context, mapValues, sourceEventKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * K014
     * 
     * @param context context
     * @param checked item 是否点击
     * @param picNum 点击 item 后选择的列表长度
     */
    public static void reportSubscriptionItem(Context context, boolean checked, int picNum) {
        if (context == null) {
            Logger.warn(TAG, "doSubscriptionEvent param null");
            return;
        }
        LinkedHashMap<String, String> mapValues = new LinkedHashMap<>();
        mapValues.put("description", "Download Item Clicked");
        // item is "0" when checked and "1" when unchecked; num is the list length after the click.
        mapValues.put("item", checked ? "0" : "1");
        mapValues.put("num", String.valueOf(picNum));
        addTimeParam(mapValues);
        reportEvent(context, mapValues, pictureEventKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * Checks the magazine and user switches, then reports the event on a worker thread.
     *
     * @param context context
     * @param dataMapValues event data
     * @param key event key
     * @param type HiAnalytics type
     * @param reportMode 1 stream event, 2 event, 3 flush
     */
    public static void reportEvent(Context context, LinkedHashMap<String, String> dataMapValues, String key,
            int type, int reportMode) {
        // Four gates in order: magazine enabled, Chinese region, user lock-screen switch on, and
        // not in child mode. Failing any one drops the event before the APMS start and before
        // anything is queued.
        if (!MagazineUtils2.isMagazineEnabled(context)) {
            Logger.debug(TAG, "doEvent skiped, Magazine not enable");
            return;
        }
        if (!MagazineUtils2.isChineseRegion()) {
            Logger.debug(TAG, "doEvent skiped, Magazine status not support");
            return;
        }
        if (!MagazineUtils2.isUserEnableMagazineLock(context)) {
            Logger.debug(TAG, "doEvent skipped as user close switch");
            return;
        }
        if (MagazineUtils2.isHealthChildMode()) {
            Logger.warn(TAG, "initHiAnalytics,isHealthChildMode");
            return;
        }
        // The flag is set before the start calls, so APMS and PerformanceMonitor start on the
        // first event that passes the gates.
        if (!sApmsStarted) {
            sApmsStarted = true;
            APMS.getInstance().start(context);
            PerformanceMonitor.getInstance().start(context);
        }
        // The rest runs later on the executor. It writes sessionId and occurVersion into the same
        // map, so callers must not change or reuse the map after this call.
        AppContext.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Lazy creation: if initHiAnalytics has not finished, or has never run, the
                // instance is built here on the worker thread before sending.
                if (!BigPictureReporter.sReportReady) {
                    BigPictureReporter.initInstanceDirect(context);
                }
                // Mode 3 flushes through onReport(type) and skips the key and map checks, which is
                // why reportEmptyEvent can pass an empty key.
                if (reportMode == REPORT_MODE_ONREPORT) {
                    if (BigPictureReporter.sInstance != null) {
                        BigPictureReporter.sInstance.onReport(type);
                    }
                } else if (dataMapValues != null && !TextUtils.isEmpty(key)) {
                    if (BigPictureReporter.sInstance != null) {
                        // Session id and app version are added to every sent map at send time, not
                        // at build time.
                        dataMapValues.put("sessionId", SessionIdManager.getInstance().getSessionId());
                        dataMapValues.put("occurVersion",
                                MobileInfo.getVersionName(MagazineApplication.getInstance()));
                        if (reportMode == REPORT_MODE_STREAM) {
                            BigPictureReporter.sInstance.onStreamEvent(type, key, dataMapValues);
                        } else if (reportMode == REPORT_MODE_EVENT) {
                            BigPictureReporter.sInstance.onEvent(type, key, dataMapValues);
                        }
                    }
                    // Logged only in debuggable builds with debug logging enabled, and also when
                    // sInstance is null and nothing was sent.
                    if (DebugState.isDebuggable() && MagazineUtils.isDebugLogEnabled(context)) {
                        Logger.info(TAG, "onStreamEvent : key=" + key + "  info=" + String.valueOf(dataMapValues));
                    }
                } else {
                    // Reached for modes 1 and 2 with a null map or an empty key; nothing is sent.
                    Logger.error(TAG, "doEvent skiped by : " + (dataMapValues == null ? "map is null" : "key is empty"));
                }
            }
        });
    }

    private static void addWaterfallInfo(Map<String, String> dataMapValues, BigPictureInfo picInfo, int contentSource,
            String currentSolt) {
        if (dataMapValues == null) {
            Logger.warn(TAG, "addWFCommonInfo map is null");
            return;
        }
        // WFSlotID is explicitly null for a null or literal "null" slot, so the key is always
        // present.
        if (!StringHelper.isNullOrLiteralNull(currentSolt)) {
            dataMapValues.put("WFSlotID", currentSolt);
        } else {
            dataMapValues.put("WFSlotID", null);
        }
        dataMapValues.put("WFContentSource", getWaterfallSource(contentSource));
        if (picInfo == null) {
            Logger.warn(TAG, "addWFCommonInfo clickPicInfo is null");
            return;
        }
        // Keeps only the last path segment: "/a/b/c.jpg" becomes "c.jpg". An empty or null path is
        // kept as is.
        String identityName = picInfo.getFilePath();
        if (!TextUtils.isEmpty(identityName)) {
            String[] arrays = identityName.split("/");
            identityName = arrays[arrays.length - 1];
        }
        dataMapValues.put("WFPicName", identityName);
        // When the map already holds a non-empty ad id, WFPicID is the page id; otherwise it is
        // the image id.
        if (!TextUtils.isEmpty(dataMapValues.get("adId"))) {
            dataMapValues.put("WFPicID", picInfo.getPageId());
        } else {
            dataMapValues.put("WFPicID", picInfo.getImageId());
        }
        dataMapValues.put("WFContentType", picInfo.getFileSuffixType(identityName, picInfo));
        dataMapValues.put("WFChannelID", picInfo.getChannelId());
        // WFLayout and WFPicUpdateTime are always put as null.
        dataMapValues.put("WFLayout", null);
        dataMapValues.put("WFDevName", picInfo.getSupplier());
        dataMapValues.put("WFPicUpdateTime", null);
        dataMapValues.put("WFPicTitle", picInfo.getTitle());
    }

    @NonNull
    private static String getWaterfallSource(int contentSource) {
        String source;
        // Maps -1 to "1", 0 to "5" and any other value to "6"; for example, 3 gives "6".
        if (contentSource == -1) {
            source = "1";
        } else {
            source = contentSource == 0 ? "5" : "6";
        }
        return source;
    }

    private static void addUnlockParams(Context mContext, LinkedHashMap<String, String> mapValues,
            boolean needUnlock, String unlockResult) {
        if (mContext == null) {
            Logger.error(TAG, "addUnLockParams context == null");
            return;
        }
        KeyguardHelper keyguardManager = MagazineKeyguardManager.getInstance();
        if (keyguardManager == null) {
            Logger.error(TAG, "addUnLockParams-get KeyguardManager service failed");
            return;
        }

        // NeedUnlock codes: unlock needed and locked gives "3" with the caller's result; needed
        // but unlocked gives "2"; not needed and locked gives "1"; neither gives "0". Only the
        // first case carries a non-empty UnlockResult.
        if (needUnlock) {
            if (keyguardManager.isLocked(mContext)) {
                mapValues.put("NeedUnlock", VALUE_THREE);
                mapValues.put("UnlockResult", unlockResult);
            } else {
                mapValues.put("NeedUnlock", VALUE_TWO);
                mapValues.put("UnlockResult", "");
            }
        } else {
            if (keyguardManager.isLocked(mContext)) {
                mapValues.put("NeedUnlock", VALUE_ONE);
                mapValues.put("UnlockResult", "");
            } else {
                mapValues.put("NeedUnlock", "0");
                mapValues.put("UnlockResult", "");
            }
        }
    }

    private static void addPicSlotParam(BigPictureInfo picInfo, LinkedHashMap<String, String> mapValues) {
        // Media type 1 takes the slot id from the creative JSON, and media type 0 takes the
        // channel id. Both put null when the value is missing, and any other media type adds no
        // PicSlotID.
        if (picInfo.getMediaType() == 1) {
            String slotId = getSlotId(picInfo);
            if (!StringHelper.isNullOrLiteralNull(slotId)) {
                mapValues.put("PicSlotID", slotId);
            } else {
                mapValues.put("PicSlotID", null);
            }
        }
        if (picInfo.getMediaType() == 0) {
            String slotId = picInfo.getChannelId();
            mapValues.put("PicSlotID", !TextUtils.isEmpty(slotId) ? slotId : null);
        }
    }

    private static void addCommonParameters(Context mContext, LinkedHashMap<String, String> dataMapValues) {
        if (dataMapValues == null) {
            Logger.warn(TAG, "addCommonParameters map is null");
            return;
        }
        // The lock status uses the fallback context, while the two switch lookups receive the
        // argument as given.
        Context context = mContext == null ? AppContext.getContext() : mContext;
        String lockStatus = UnlockStateUtils.getPasswordLockType(context);
        String contentPushStatus = MagazineUtils2.isPersonalizedAdSwitchOpen(mContext) ? "1" : "0";
        String recommendedStatus = MagazineUtils2.isPersonalRecommendEnabled(mContext) ? "1" : "0";

        // "lock_with_password" gives "1", "lock_no_password" gives "0", and any other status,
        // including null, gives "2".
        String lock = "2";
        if ("lock_with_password".equals(lockStatus)) {
            lock = "1";
        } else if ("lock_no_password".equals(lockStatus)) {
            lock = "0";
        }
        dataMapValues.put("lockStatus", lock);
        dataMapValues.put("PerAdvswitch", contentPushStatus);
        dataMapValues.put("PerRecswitch", recommendedStatus);
        // Position is the pager's current position at call time, as a decimal string.
        dataMapValues.put("Position", String.valueOf(MagazinePagerManager.getInstance().getCurrentPosition()));
    }

    private static String getSlotId(BigPictureInfo currentImageInfo) {
        if (currentImageInfo == null) {
            Logger.warn(TAG, "getSlotId currentImageInfo is null");
            return "";
        }
        // A new Gson is built on each call. A parse exception is logged and yields "", as does a
        // null picture.
        Gson gson = new Gson();

        String creativeParam = currentImageInfo.getCreativeParam();
        try {
            AdCreativeParams adCreativeParams = gson.fromJson(creativeParam, AdCreativeParams.class);
            // Gson returns null for a null or empty string, which gives "" rather than a null slot
            // id.
            return adCreativeParams != null ? adCreativeParams.slotId : "";
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return "";
    }

    private static void addCommonReportData(Map<String, String> mapValues, BigPictureInfo mChannelInfo) {
        if (mapValues == null) {
            Logger.warn(TAG, "setCommonReportData map is null");
            return;
        }
        // PerAdvswitch is always added. Every other field is added only for a non-null picture.
        String isEnabledPpserp = MagazineUtils2.isPersonalizedAdSwitchOpen(AppContext.getContext()) ? "1" : "0";
        mapValues.put("PerAdvswitch", isEnabledPpserp);
        if (mChannelInfo != null) {
            mapValues.put("ChannelID", mChannelInfo.getChannelId());
            mapValues.put("PicID", mChannelInfo.getImageId());
            mapValues.put("PicName", mChannelInfo.getPicName());
            mapValues.put("DevName", mChannelInfo.getSupplier());
            mapValues.put("recalgid", mChannelInfo.getAlgId());
            mapValues.put("aiRecExpId", mChannelInfo.getAiRecExpId());

            mapValues.put("PicTitle", mChannelInfo.getTitle());
            mapValues.put("ContentType", mChannelInfo.getFileSuffixType(mChannelInfo.getIdentityName(), mChannelInfo));
            mapValues.put("picUpdateTime", Optional.ofNullable(mChannelInfo).map(BigPictureInfo::getIdentityPicSize)
                    .map(String::valueOf).orElse(""));
            mapValues.put("IsFavorite", String.valueOf(mChannelInfo.isFavorite()));
            mapValues.put("IsLocked", String.valueOf(PictureLockHelper.isLocked(mChannelInfo)));
            // The cloud flag combines marked, cloud-recommend and cloud-queue, in the same way as
            // addPictureDetails, so both helpers compute the same ContentSource.
            String contentSource = getContentSource(mChannelInfo,
                    mChannelInfo.isMarked() || mChannelInfo.isFromCloudRecommend()
                            || mChannelInfo.isFromCloudQueue(),
                    mChannelInfo.getAdId());
            String slotId = getSlotId(mChannelInfo);
            mapValues.put("ContentSource", contentSource);
            mapValues.put("RequestID", mChannelInfo.getAdContentId());
            // RequestID and layout both carry the ad content id.
            mapValues.put("layout", mChannelInfo.getAdContentId());
            if (!StringHelper.isNullOrLiteralNull(slotId)) {
                mapValues.put("SlotID", slotId);
            } else {
                mapValues.put("SlotID", null);
            }
        }
    }

    private static void addPictureDetails(LinkedHashMap<String, String> dataMapValues, BigPictureInfo picInfo,
            boolean needCloudReport) {
        // A null map or picture adds nothing, which is why picture reports with a null picture
        // still send their other fields.
        if (dataMapValues == null || picInfo == null) {
            return;
        }
        String mChannelId = picInfo.getChannelId();
        boolean isFromCloudRecommend = picInfo.isMarked() || picInfo.isFromCloudRecommend()
                || picInfo.isFromCloudQueue();
        String recPicId = picInfo.getAdId();

        String contentSource = getContentSource(picInfo, isFromCloudRecommend, recPicId);

        // Cloud pictures report ChannelID "-1" instead of their own channel.
        if (isFromCloudRecommend) {
            dataMapValues.put("ChannelID", "-1");
        } else {
            dataMapValues.put("ChannelID", mChannelId);
        }
        // PicName falls back to the title when the identity name is null.
        dataMapValues.put("PicName",
            picInfo.getIdentityName() == null ? picInfo.getTitle() : picInfo.getIdentityName());
        dataMapValues.put("ContentType", picInfo.getFileSuffixType(picInfo.getIdentityName(), picInfo));
        // PicID is the ad id when it is non-empty, and the image id otherwise.
        dataMapValues.put("PicID", TextUtils.isEmpty(recPicId) ? picInfo.getImageId() : recPicId);
        dataMapValues.put("ContentSource", contentSource);
        dataMapValues.put("DevName", picInfo.getSupplier());
        dataMapValues.put("PicTitle", picInfo.getTitle());
        dataMapValues.put("picUpdateTime", Optional.ofNullable(picInfo).map(BigPictureInfo::getIdentityPicSize)
                .map(String::valueOf).orElse(""));
        dataMapValues.put("IsFavorite", String.valueOf(picInfo.isFavorite()));
        dataMapValues.put("IsLocked", String.valueOf(PictureLockHelper.isLocked(picInfo)));

        // With card data present, the algorithm and experiment ids come from the card rather than
        // from the picture.
        if (needCloudReport) {
            ComboPictureInfoBean comboPictureInfoBean = picInfo.getCardInfo()
                .flatMap(BigPictureInfo.CardInfo::getCardData)
                .orElse(null);
            dataMapValues.put("recalgid",
                comboPictureInfoBean == null ? picInfo.getAlgId() : comboPictureInfoBean.getAlgId());
            dataMapValues.put("aiRecExpId",
                comboPictureInfoBean == null ? picInfo.getAiRecExpId() : comboPictureInfoBean.getAiRecExpId());
        }
        // RequestID is added last, whatever the cloud-report flag.
        dataMapValues.put("RequestID", picInfo.getAdContentId());
    }

    @NonNull
    public static String getContentSource(BigPictureInfo picinfo, boolean fromCloud, String recPicID) {
        // Cloud content gives "3". Otherwise, a non-empty ad id gives "5" for media type 0, "6"
        // for media type 1 and "" for any other type. Without an ad id, "2" means both the image
        // id and the description picture are empty, and "1" means either is set. picinfo must be
        // non-null unless fromCloud is true.
        if (fromCloud) {
            return "3";
        }

        return !TextUtils.isEmpty(recPicID) ?
                (picinfo.getMediaType() == 0 ? "5" : (picinfo.getMediaType() == 1 ? "6" : "")) :
                TextUtils.isEmpty(picinfo.getImageId()) && TextUtils.isEmpty(picinfo.getDescriptionPic()) ? "2" : "1";
    }

    /**
     * Adds PageID, ColumnCode and ColumnName from the picture; a null picture adds nothing.
     */
    private static void addPageParams(BigPictureInfo picInfo, LinkedHashMap<String, String> dataMapValues) {
        if (picInfo != null) {
            dataMapValues.put("PageID", picInfo.getPageId());
            dataMapValues.put("ColumnCode", picInfo.getImageDesc());
            dataMapValues.put("ColumnName", picInfo.getImageDescAlt());
        }
    }

    /**
     * Reads the channel info without a null check, so a non-null picture needs a channel here. The
     * values it writes are replaced when addPictureParams runs afterwards.
     */
    private static void addChannelParams(BigPictureInfo picInfo, LinkedHashMap<String, String> dataMapValues) {
        if (picInfo != null) {
            dataMapValues.put("PageID", picInfo.getPageId());
            dataMapValues.put("PicID", picInfo.getImageId());
            dataMapValues.put("ChannelID", picInfo.getChannelInfo().getChannelId());
            dataMapValues.put("DevName", picInfo.getSupplier2());
        }
    }

    /**
     * Always includes the cloud algorithm fields, unlike reportTimeEvent's direct call with false.
     */
    private static void addPictureParams(LinkedHashMap<String, String> dataMapValues, BigPictureInfo picInfo) {
        addPictureDetails(dataMapValues, picInfo, true);
    }

    private static void addTimeParam(LinkedHashMap<String, String> dataMapValues) {
        // Keeps any time the caller already put, and otherwise stamps the current time.
        if (dataMapValues != null && !dataMapValues.containsKey("time")) {
            dataMapValues.put("time", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 定时任务批量上报
     *
     * @param context context
     */
    public static void checkDailyReport(Context context) {
        if (context == null) {
            return;
        }

        // Reports channel status only when more than 86400000 ms (24 × 60 × 60 × 1000) have passed
        // since the stored last report time.
        long interval = System.currentTimeMillis() - MagazineUtils2.getLastTimeToReportUserState(context);
        if (interval > 86400000L) {
            reportChannelStatus();
        }
    }

    /**
     * initHiAnalytics
     *
     * @param context context
     */
    public static void initHiAnalytics(Context context) {
        // Applies a null-context check, an OOBE check and the same four gates as reportEvent
        // before creating the instance.
        Logger.info(TAG, "initHiAnalytics");
        if (context == null) {
            Logger.error(TAG, "initHiAnalytics failed, context is null");
            return;
        }
        if (KeyguardConfig.isOobeRunning(context)) {
            Logger.warn(TAG, "initHiAnalytics, oobe is running");
            return;
        }

        if (!MagazineUtils2.isMagazineEnabled(context)) {
            Logger.warn(TAG, "initHiAnalytics, magazine is not enabled");
            return;
        }
        if (!MagazineUtils2.isChineseRegion()) {
            return;
        }
        if (!MagazineUtils2.isUserEnableMagazineLock(context)) {
            Logger.warn(TAG, "initHiAnalytics, user close switch");
            return;
        }
        // kids children disable
        if (MagazineUtils2.isHealthChildMode()) {
            Logger.warn(TAG, "initHiAnalytics,isHealthChildMode");
            return;
        }
        // Creation is posted to the main handler, so isReady stays false until that runs; events
        // sent before then create the instance on the executor instead.
        AppContext.getMainHandler().post(() -> initInstance(context));
    }

    /**
     * doInitEvent
     *
     * @param context context
     */
    private static void initInstance(Context context) {
        createInstance(context);
    }

    private static void createInstance(Context context) {
        String tag;
        try {
            logStatus(context);
            // The collect URL is looked up through GrsManager for the HiAnalytics service on each
            // creation.
            String ssentralUrl = GrsManager.getInstance()
                .getServerUrl("com.huawei.cloud.hianalytics", "HAROOTV2");
            tag = getTagName();

            // The operation and maintenance configs are built identically, with the same URL and
            // UDID enabled.
            HiAnalyticsConfig dynamicPreConfig = new HiAnalyticsConfig.Builder()
                .setCollectURL(ssentralUrl)
                .setEnableUDID(true)
                .build();

            HiAnalyticsConfig dynamicSufConfig = new HiAnalyticsConfig.Builder()
                .setCollectURL(ssentralUrl)
                .setEnableUDID(true)
                .build();
            // Creates an instance only when none is initialized for the tag; otherwise sInstance
            // keeps its current value.
            if (!HiAnalyticsManager.getInitFlag(tag)) {
                sInstance = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(dynamicPreConfig)
                    .setMaintConf(dynamicSufConfig)
                    .create(tag);
            }
            // Marked ready only when the block completes without an exception, so a failed attempt
            // is retried by the next event's worker task.
            sReportReady = true;
        } catch (Exception e) {
            Logger.exception(TAG, "initHiAnalytics Exception", e);
        }
    }

    /**
     * send K029
     *
     * @param result picture info
     */
    public static void reportK029Event(BigPictureInfo result) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // K029 carries the common, picture and time fields for the given picture.
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, result);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, detailKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send ID9
     *
     * @param adId adId
     * @param result result
     * @param reason reason
     */
    public static void reportDeleteAd(String adId, String result, String reason) {
        Context context = AppContext.getContext();
        // The ad id and result are required, and a missing one logs a warning; the reason may be
        // empty or null.
        if (context == null || TextUtils.isEmpty(adId) || TextUtils.isEmpty(result)) {
            Logger.warn(TAG, "doDeleteAdEvent param null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("adId", adId);
        dataMapValues.put("result", result);
        dataMapValues.put("reason", reason);
        reportEvent(context, dataMapValues, deleteAdKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID6
     *
     * @param result result
     */
    public static void reportID6Event(String result) {
        Context context = AppContext.getContext();
        // ID6 needs a non-empty result and sends only that.
        if (context == null || TextUtils.isEmpty(result)) {
            Logger.warn(TAG, "doLoadAdsEvent param null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("result", result);
        reportEvent(context, dataMapValues, loadAdsKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID2
     *
     * @param result result
     * @param reason reason
     */
    public static void reportValidCheck(boolean result, String reason) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // validCheck is "YES" for true and "NO" for false, sent with the reason as given.
        dataMapValues.put("validCheck", result ? "YES" : "NO");
        dataMapValues.put("reason", reason);
        reportEvent(context, dataMapValues, validCheckKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID3
     *
     * @param result result
     * @param channelId new channel ids
     * @param channelName new picture names
     * @param isManual true reports "auto"
     * @param picName channel name
     */
    public static void reportChannelChange(boolean result, String channelId, String channelName, boolean isManual,
            String picName) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("result", result ? "YES" : "NO");
        dataMapValues.put("newChannelIds", channelId);
        dataMapValues.put("newPicNames", channelName);
        dataMapValues.put("channelName", picName);
        // The existing param note states the mapping: true sends "auto".
        dataMapValues.put("type", isManual ? "auto" : "manual");
        reportEvent(context, dataMapValues, channelResultKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID4
     *
     * @param channelInfo channelInfo
     * @param result result
     */
    public static void reportChannelUpdate(ChannelInfo channelInfo, String result) {
        Context temp = AppContext.getContext();
        if (temp == null || TextUtils.isEmpty(result) || channelInfo == null) {
            Logger.warn(TAG, "doUpdateEvent param null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "Update");
        dataMapValues.put("channelId", channelInfo.getChannelId());
        dataMapValues.put("result", result);
        dataMapValues.put("type", enableSlotCheck ? "auto" : "manual");
        // dlServerIP is the host resolved from the channel's download URL by UriUtils.
        dataMapValues.put("dlServerIP", UriUtils.resolveHost(channelInfo.getDownloadUrl()));
        reportEvent(temp, dataMapValues, channelUpdateKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID1
     *
     * @param channelIds picture info
     * @param context cost time
     * @param result result
     * @param imgType reason
     */
    public static void reportAdResult(BigPictureInfo channelIds, String context, String result, String imgType) {
        Context temp = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("result", result);
        dataMapValues.put("reason", imgType);
        // The String parameter context carries costTime, imgType carries reason, and channelIds
        // supplies only the picture title.
        dataMapValues.put("costTime", context);
        dataMapValues.put("picName", channelIds == null ? "" : channelIds.getTitle());
        reportEvent(temp, dataMapValues, adResultKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * Package-private entry used by reportEvent's worker task; it creates the instance on the
     * calling thread.
     */
    static void initInstanceDirect(Context context) {
        createInstance(context);
    }

    /**
     * send ID12
     *
     * @param currentImageInfo page id
     * @param loadUrl result
     * @param loadEnd reason
     * @param status index
     * @param margin time
     */
    public static void reportLoadDetailPage(String currentImageInfo, String loadUrl, String loadEnd, int status,
            long margin) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(loadUrl)) {
            Logger.warn(TAG, "doLoadDetailPageEvent param null");
            return;
        }
        // Appends the time-range label for margin to the caller's reason, so the reported reason
        // combines the two.
        loadEnd = loadEnd + DetailPageReporter.getInstance().getTimeRange(margin);
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("PageID", currentImageInfo);
        dataMapValues.put("result", loadUrl);
        dataMapValues.put("reason", loadEnd);
        dataMapValues.put("costTime", DetailPageReporter.getInstance().getCostTime(margin));
        dataMapValues.put("title", DetailPageReporter.getInstance().getPicTitle(status));
        dataMapValues.put("picType", DetailPageReporter.getInstance().getMediaType(status));
        dataMapValues.put("traceId", DetailPageReporter.getInstance().getTraceId(status));
        // channelIds holds the currently subscribed channel ids read at call time.
        dataMapValues.put("channelIds", SubscribedChannels.getSubscribeChannelIds(context));
        reportEvent(context, dataMapValues, detailPageKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID13
     *
     * @param result result
     */
    public static void reportID13Event(String result) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("result", result);

        reportEvent(context, dataMapValues, id13Key, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID5
     *
     * @param context template ids
     * @param result result
     */
    public static void reportID5Event(String context, String result) {
        Context temp = AppContext.getContext();
        if (temp == null || TextUtils.isEmpty(result)) {
            Logger.warn(TAG, "doDownLoadAdEvent param null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        // The String parameter context carries the template ids; the result must be non-empty.
        dataMapValues.put("templateIds", context);
        dataMapValues.put("result", result);
        reportEvent(temp, dataMapValues, downloadAdKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID11
     *
     * @param linkedHashMap linkedHashMap
     */
    public static void reportCrashObserve(LinkedHashMap<String, String> linkedHashMap) {
        if (linkedHashMap == null) {
            Logger.warn(TAG, "doCrashObserveEvent map is null");
            return;
        }
        Context temp = AppContext.getContext();
        // Adds the common fields to the caller's map in place, and reportEvent later adds session
        // fields to the same map.
        addCommonParameters(temp, linkedHashMap);
        reportEvent(temp, linkedHashMap, crashKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send ID14
     *
     * @param context result
     * @param result error message
     * @param timeSum picture size
     * @param title title
     * @param loadEnd not reported
     */
    public static void reportDynamicLayoutRequest(String context, String result, int timeSum, String title,
            String loadEnd) {
        Context temp = AppContext.getContext();
        // The required argument is the String context, sent as result; timeSum is sent as the
        // decimal picSize.
        if (temp == null || TextUtils.isEmpty(context)) {
            Logger.warn(TAG, "doRequestDynamicLayoutouDataEvent param null");
            return;
        }
        String picSize = String.valueOf(timeSum);
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("result", context);
        dataMapValues.put("errorMsg", result);
        dataMapValues.put("picSize", picSize);
        dataMapValues.put("title", title);
        dataMapValues.put("channelIds", SubscribedChannels.getSubscribeChannelIds(temp));
        dataMapValues.put("traceId", MagazinePageManager.getInstance().getTraceId());
        reportEvent(temp, dataMapValues, dynamicLayoutKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send K011 update submit
     * 
     * @param picInfo result
     * @param context picture list
     * @param updateType updateType
     */
    public static void reportUpdateSubmit(String picInfo, List<BigPictureInfo> context, String updateType) {
        Context temp = AppContext.getContext();
        if (temp == null) {
            Logger.warn(TAG, "doUpdateSubmitEvent context null");
            return;
        }
        // Without an available network, the submit event is not reported.
        if (!MagazineUtils.NetworkStateUtils.isNetworkAvailable(temp)) {
            Logger.warn(TAG, "doUpdateSubmitEvent no network");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("description", "UpdateSubmit");
        // picNum is the list size, or "0" for a null list.
        dataMapValues.put("picNum", context == null ? "0" : String.valueOf(context.size()));
        dataMapValues.put("Result", picInfo);
        // Type is "Swipe" for updateType "manual" and "Daily" for any other value, including null.
        dataMapValues.put("Type", "manual".equals(updateType) ? "Swipe" : "Daily");
        dataMapValues.put("Piclist", joinPictureIds(context));
        reportEvent(temp, dataMapValues, updateKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    private static String joinPictureIds(List<BigPictureInfo> context) {
        if (ArrayUtils.isEmpty(context)) {
            return "";
        }
        // Skips null pictures and formats the ids with List.toString, so ids a and b give "[a,
        // b]"; an empty or null list gives "".
        return String.valueOf(context.stream().filter(Objects::nonNull).map(BigPictureInfo::getImageId)
            .collect(Collectors.toList()));
    }

    /**
     * send ID7
     * 
     * @param context adId
     * @param result result
     * @param isLocalAd pps slot ids
     * @param status request type
     * @param loadUrl queue
     */
    public static void reportLoadAds(String context, String result, String isLocalAd, String status, int loadUrl) {
        Context temp = AppContext.getContext();
        if (temp == null || TextUtils.isEmpty(result)) {
            Logger.warn(TAG, "doLoadAdsEvent param null");
            return;
        }
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("adId", context);
        dataMapValues.put("result", result);
        dataMapValues.put("ppsSlotIds", isLocalAd);
        // reqType is "0" for status "auto" and "1" otherwise; queue is the int parameter loadUrl
        // as a decimal string.
        dataMapValues.put("reqType", "auto".equals(status) ? "0" : "1");
        dataMapValues.put("queue", String.valueOf(loadUrl));
        reportEvent(temp, dataMapValues, loadAdsAltKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * Only stores the version in sCurrentVersion.
     */
    public static void setAppVersion(String version) {
        sCurrentVersion = version;
    }

    /**
     * True once createInstance has completed without an exception.
     */
    public static boolean isReady() {
        return sReportReady;
    }

    /**
     * True once a reportEvent call has passed every gate and started APMS.
     */
    public static boolean isApmsStarted() {
        return sApmsStarted;
    }

    /**
     * E001 is sent with the operation type, and result is "true" or "false".
     */
    public static void reportE001Event(boolean e001EventValue) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("result", String.valueOf(e001EventValue));
        reportEvent(AppContext.getContext(), dataMapValues, e001Key, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * Flushes the maintenance data of the HiAnalytics instance.
     */
    public static void reportEmptyEvent() {
        // Sends no event data: the empty key is accepted because mode 3 is handled before the key
        // check, and it still passes the four gates and may trigger lazy creation first.
        reportEvent(AppContext.getContext(), new LinkedHashMap<>(), "", HA_TYPE_MAINTENANCE, REPORT_MODE_ONREPORT);
    }

    public static void reportGepLinkClick(BigPictureInfo picInfo, String event) {
        // Any exception, including a missing event track, is caught and logged, so a click never
        // fails its caller.
        try {
            TrackEventInfo imEventTrack = new TrackEventInfo();
            imEventTrack.setTrackUrl(picInfo.getEventTrack().getTrackUrl());
            imEventTrack.setTrackParam(picInfo.getEventTrack().getTrackParam());
            // Nothing is sent unless both the track URL and the track param are non-empty.
            if (TextUtils.isEmpty(imEventTrack.getTrackUrl()) || TextUtils.isEmpty(imEventTrack.getTrackParam())) {
                Logger.warn(TAG, "doClickGepLinkEvent imEventTrack is null" );
                return;
            }
            AdEventReport adEventReport = new AdEventReport();
            adEventReport.setClickType(1);
            adEventReport.setEvent(event);
            adEventReport.setImEventTrack(imEventTrack);
            // Click type 1, param type "3" and error code 0 are fixed for every link click.
            adEventReport.setParamType(VALUE_THREE);
            adEventReport.setErrorCode(0);
            ReportUtil.mediaReport(adEventReport);
        } catch (Exception e) {
            Logger.error(TAG, "doClickGepLinkEvent error " + e.getMessage());
        }
    }

    public static void reportGepShowFinish(BigPictureInfo info, long showTime) {
        try {
            Logger.debug(TAG, "doFinishGepShowEvent");
            // Any exception from the track lookup or the send is caught and logged with its stack
            // trace.
            String imTrackUrl = info.getEventTrack().getTrackUrl();
            String imTrackParam = info.getEventTrack().getTrackParam();
            if (TextUtils.isEmpty(imTrackUrl) || TextUtils.isEmpty(imTrackParam)) {
                Logger.warn(TAG, "doFinishGepShowEvent imEventTrack is null" );
                return;
            }
            TrackEventInfo imEventTrack = new TrackEventInfo();
            imEventTrack.setTrackUrl(imTrackUrl);
            imEventTrack.setTrackParam(imTrackParam);
            AdEventReport adEventReport = new AdEventReport();
            adEventReport.setTime(String.valueOf(showTime));
            adEventReport.setEvent("show");
            // The show area is always reported as "100%", with the caller's duration as the time.
            adEventReport.setShowArea(100 + "%");
            adEventReport.setParamType(VALUE_THREE);
            adEventReport.setErrorCode(0);
            adEventReport.setImEventTrack(imEventTrack);
            ReportUtil.mediaReport(adEventReport);
        } catch (Exception e) {
            Logger.error(TAG, "doFinishGepShowEvent error " + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Returns the fixed tag that createInstance uses to register the HiAnalytics instance.
     */
    public static String getTagName() {
        return HA_TAG;
    }

    /**
     * The four play reports share ID16 and differ by action. imgTitle is added only when the name
     * is neither null nor the literal "null".
     */
    public static void reportPlayStart(String from, String pictureId, String videoName, long currentPosition) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("source", from);
        dataMapValues.put("action", "playStart");
        dataMapValues.put("imgId", pictureId);
        if (!StringHelper.isNullOrLiteralNull(videoName)) {
            dataMapValues.put("imgTitle", videoName);
        }
        dataMapValues.put("startDelay", String.valueOf(currentPosition));
        reportEvent(AppContext.getContext(), dataMapValues, playKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    public static void reportPlayError(String from, String pictureId, String click, int type) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("source", from);
        dataMapValues.put("action", "playEnd");
        dataMapValues.put("imgId", pictureId);
        if (!StringHelper.isNullOrLiteralNull(click)) {
            dataMapValues.put("imgTitle", click);
        }
        // Play errors report a fixed endCause "4" with the caller's code as errorCode.
        dataMapValues.put("endCause", String.valueOf(4));
        dataMapValues.put("errorCode", String.valueOf(type));
        reportEvent(AppContext.getContext(), dataMapValues, playKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    public static void reportPlayEnd(String from, String pictureId, String title, int cause) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("source", from);
        dataMapValues.put("action", "playEnd");
        dataMapValues.put("imgId", pictureId);
        if (!StringHelper.isNullOrLiteralNull(title)) {
            dataMapValues.put("imgTitle", title);
        }
        // endCause is the caller's cause as a decimal string.
        dataMapValues.put("endCause", String.valueOf(cause));
        reportEvent(AppContext.getContext(), dataMapValues, playKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * Reports that the player finished preparing a video, with the delay it took.
     *
     * @param from where the video plays
     * @param pictureId id of the picture the video belongs to
     * @param sourceId id of the video source
     * @param duration delay in milliseconds
     */
    public static void reportPlayFinished(String from, String pictureId, String sourceId, long duration) {
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("source", from);
        dataMapValues.put("action", "playFinished");
        dataMapValues.put("imgId", pictureId);
        // sourceId is added only when it is neither null nor the literal "null"; startDelay
        // carries the duration.
        if (!StringHelper.isNullOrLiteralNull(sourceId)) {
            dataMapValues.put("sourceId", sourceId);
        }
        dataMapValues.put("startDelay", String.valueOf(duration));
        reportEvent(AppContext.getContext(), dataMapValues, playKey, HA_TYPE_MAINTENANCE, REPORT_MODE_STREAM);
    }

    /**
     * send K033 with the time spent since startTime
     *
     * @param type type
     * @param startTime start time in milliseconds
     */
    public static void reportEventDuration(String type, long startTime) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("type", type);
        // duration is measured when this call builds the map; for example, a start of 1000 at a
        // current time of 2500 gives "1500".
        dataMapValues.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
        addCommonParameters(context, dataMapValues);
        addTimeParam(dataMapValues);
        reportEvent(context, dataMapValues, timeKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K036 for a wallpaper switch
     *
     * @param type type
     * @param isFirstStart whether the switch is the first one after the page started
     * @param info the picture switched to
     * @param startTime start time in milliseconds
     */
    public static void reportSwitchEvent(String type, boolean isFirstStart, BigPictureInfo info, long startTime) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("Type", type);
        // FirstStart is "true" or "false", and startTime is the caller's start time as given.
        dataMapValues.put("FirstStart", String.valueOf(isFirstStart));
        dataMapValues.put("startTime", String.valueOf(startTime));
        addCommonParameters(context, dataMapValues);
        addPictureParams(dataMapValues, info);
        reportEvent(context, dataMapValues, typeEventKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }

    /**
     * send K038 for the page shown when the main page opens
     *
     * @param from where the page was opened from
     * @param info the picture shown, may be null
     */
    public static void reportPageSelected(String from, BigPictureInfo info) {
        // Sends K038 with Action "pageSelected" through reportSourceAction.
        reportSourceAction(from, "pageSelected", info);
    }

    /**
     * send K038 for the toolbox opening
     *
     * @param from where the toolbox was opened from
     * @param info the current picture, may be null
     */
    public static void reportToolBoxOpened(String from, BigPictureInfo info) {
        // Sends K038 with Action "toolBoxOpened" through reportSourceAction.
        reportSourceAction(from, "toolBoxOpened", info);
    }

    /**
     * Source and Action come first, then the common fields, and picture fields are added only for
     * a non-null info.
     */
    private static void reportSourceAction(String from, String action, BigPictureInfo info) {
        Context context = AppContext.getContext();
        LinkedHashMap<String, String> dataMapValues = new LinkedHashMap<>();
        dataMapValues.put("Source", from);
        dataMapValues.put("Action", action);
        addCommonParameters(context, dataMapValues);
        if (info != null) {
            addPictureParams(dataMapValues, info);
        }
        reportEvent(context, dataMapValues, typeClickKey, HA_TYPE_OPERATION, REPORT_MODE_STREAM);
    }
}
