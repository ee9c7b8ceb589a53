/*
 * Reads and writes app settings kept in a private SharedPreferences file named
 * magazine_preferences, plus one value from MagazineUtils2's app preferences, through static
 * getters that supply a default when a key is absent and setters that write with apply. Several
 * numeric settings are stored as strings and parsed on read, falling back to a constant when
 * parsing throws. The traffic-tip methods cooperate: recordTrafficTipTime stamps a time,
 * isTrafficTipIntervalPassed compares against it and calls VideoAutoPlayManager.disableAutoPlay
 * inside a 30-second window, and showTrafficTipIfNeeded shows a one-shot toast. The dislike set is
 * cached in a static field, loaded lazily and persisted only by saveDislikeList.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MagazinePreferences {
    /**
     * Stored as an int; getAutoPlayMode returns AUTO_PLAY_ALWAYS when nothing was written, and
     * setAutoPlayMode does not validate, so a stored value outside 0 to 2 makes isAutoPlayOff,
     * isAutoPlayWifiOnly and isAutoPlayAlways all return false.
     */
    public static final String AUTO_PLAY_MODE_KEY = "auto_play_mode";
    public static final int AUTO_PLAY_ALWAYS = 0;
    public static final int AUTO_PLAY_WIFI_ONLY = 1;
    public static final int AUTO_PLAY_OFF = 2;
    /**
     * Same scheme as the play mode; needAutoUpdatePic maps each of these three codes to a network
     * check and returns false for any other stored int.
     */
    public static final String AUTO_UPDATE_MODE_KEY = "auto_update_mode";
    public static final int AUTO_UPDATE_ALWAYS = 0;
    public static final int AUTO_UPDATE_WIFI_ONLY = 1;
    public static final int AUTO_UPDATE_OFF = 2;
    /**
     * parseProtocolShowRules ignores the JSON key names and reads only the "first:second" values,
     * so this default becomes the map {1=3, 7=3, 30=3} in key iteration order.
     */
    public static final String DEFAULT_PROTOCOL_SHOW_RULE = "{\"leve1\":\"1:3\",\"level2\":\"7:3\",\"level3\":\"30:3\"}";
    public static final String SHOW_TRAFFIC_TIP_KEY = "show_traffic_tip";
    /**
     * Holds a System.currentTimeMillis stamp, not a duration; 0 (the read default) means no stamp
     * has been recorded yet.
     */
    public static final String SHOW_TRAFFIC_TIP_INTERVAL_KEY = "show_traffic_tip_by_interval";
    /**
     * 30 * 1000 = 30000 ms, the window after a recorded stamp during which
     * isTrafficTipIntervalPassed returns false.
     */
    public static final int TRAFFIC_TIP_INTERVAL_MS = 30 * 1000;
    public static final String NO_SUBSCRIBED_CHANNELS_MSG = "No subscribed channels!";
    public static final String EMPTY_PICS_MSG = "The number of pics obtained from the server is 0";
    public static final String EMPTY_LIST_MSG = "list is empty!";
    public static final String INFO6_STYLE_KEY = "info_6_style";
    public static final String RECOMMENDED_UPDATE_TIME_KEY = "recommended_update_time";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms; it is a long, so multiplying an int hour count by it is done
     * in long arithmetic and does not overflow int.
     */
    public static final long ONE_HOUR_MS = 60 * 60 * 1000;
    public static final int DEFAULT_QUEUE_MAX_SIZE = 1000;
    public static final int DEFAULT_REMAINING_THRESHOLD = 40;
    public static final int DEFAULT_ROLL_COUNT = 3;
    public static final int DEFAULT_NO_HINTS_DAYS = 1;
    public static final int DEFAULT_REALTIME_REMAIN_SIZE = 3;
    public static final int DEFAULT_REALTIME_SIZE = 10;
    public static final int DEFAULT_CONTINUOUS_IMAGES = 3;
    public static final int DEFAULT_REALTIME_MAX_SIZE = 1000;
    public static final int DEFAULT_PPS_UPDATE_INTERVAL = 16;
    public static final long DEFAULT_DELAY_MS = 10;
    /**
     * Read back as a string by getWaterfallClickPosition; nothing here parses it.
     */
    private static final String DEFAULT_WATERFALL_POSITION = "0.13";
    private static final int FORMAT_VERSION = 1;
    private static final String LOG_TAG = "CommonUtils";
    private static final String DEFAULT_INFO6_STYLE_PATH =
            "flexibleLayout/default_info6_text_style.json";
    public static final String READ_LOG_TAG = "READ_TAG";
    private static final int DEFAULT_UPDATE_INTERVAL_HOURS = 24;
    private static final int DEFAULT_GEP_VALID_HOURS = 72;
    /**
     * Three comma-separated numbers read back by the getDetailScroll*Value methods at indices 0, 1
     * and 2.
     */
    private static final String DEFAULT_SCROLL_POSITION = "0.4,0.15,0.25";
    private static final String LIST_SEPARATOR = ",";
    /**
     * setDetailScrollPosition stores the default instead of any input that does not split into
     * exactly this many parts.
     */
    private static final int SCROLL_POSITION_PART_COUNT = 3;
    private static final String DISLIKE_LIST_KEY = "dislike_list_key";
    public static List<BigPictureInfo> cachedPictures = new ArrayList<>();

    /**
     * Null until getDislikeList first loads it; afterwards callers share this one set, and edits
     * to it reach the preferences only when saveDislikeList runs.
     */
    public static Set<String> dislikeList;

    /**
     * Returns an empty string when the key was never written.
     */
    public static String getPpsInfoMagazine(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "pps.infos.magazine", "");
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * following getAutoPlayMode already sees the new value.
     */
    public static void setAutoPlayMode(Context context, int mode) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(AUTO_PLAY_MODE_KEY, mode);
        editor.apply();
    }

    public static String getPpsInfoSystemUi(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "pps.infos.systemui", "");
    }

    public static void setAutoUpdateMode(Context context, int mode) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(AUTO_UPDATE_MODE_KEY, mode);
        editor.apply();
    }

    public static String getPpsInfo(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "pps.infos", "");
    }

    public static void setShowTrafficTip(Context context, boolean show) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_TRAFFIC_TIP_KEY, show);
        editor.apply();
    }

    /**
     * Builds a first-number to second-number map from the JSON rule string, keeping insertion
     * order so callers can index it. Only JSONException is caught, which yields an empty map; a
     * value without a colon or with non-numeric parts throws out of this method. An empty JSON
     * object also gives an empty map. If two values share a first number, the later second number
     * replaces the earlier one, but the key keeps its first position.
     */
    public static LinkedHashMap<Integer, Integer> parseProtocolShowRules(Context context) {
        LinkedHashMap<Integer, Integer> protocolShowMap = new LinkedHashMap<>();
        String protocolShowRule = getProtocolShowRule(context);
        try {
            List<String> protocolShowLists = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(protocolShowRule);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                // optString returns an empty string for a missing value, so a non-string entry
                // still lands in the list as text.
                protocolShowLists.add(jsonObject.optString(iterator.next()));
            }
            if (protocolShowLists.size() != 0) {
                for (int i = 0; i < protocolShowLists.size(); i++) {
                    // With "7:3", split gives ["7", "3"], so key 7 and value 3.
                    int key = Integer
                            .parseInt(protocolShowLists.get(i).split(":")[0]);
                    int value = Integer
                            .parseInt(protocolShowLists.get(i).split(":")[1]);
                    protocolShowMap.put(key, value);
                }
            }
        } catch (JSONException e) {
            Logger.info(LOG_TAG, "protocol show json exception");
        }
        return protocolShowMap;
    }

    /**
     * Records the current time only when no stamp exists yet or auto play is enabled; otherwise
     * the earlier stamp stays, so the 30-second window is measured from it.
     */
    public static void recordTrafficTipTime(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        long beforeTime = sharedPreferences.getLong(SHOW_TRAFFIC_TIP_INTERVAL_KEY, 0);
        long currentTime = System.currentTimeMillis();
        Logger.info(LOG_TAG, "setShowMobileTrafficTipByInterval, beforeTime = "
                + beforeTime + ", currentTime = " + currentTime);
        // A first call (beforeTime 0) always writes the stamp, whatever the auto-play state.
        if (0 != beforeTime && !VideoAutoPlayManager.getInstance().isAutoPlayEnabled()) {
            return;
        }
        Editor editor = sharedPreferences.edit();
        editor.putLong(SHOW_TRAFFIC_TIP_INTERVAL_KEY, currentTime);
        editor.apply();
    }

    /**
     * Returns the first number of the rule at 1-based position index, clamping an index past the
     * end to the last rule. Example with the default rules: index 2 gives 7, index 5 is clamped to
     * 3 and gives 30. With no rules the size is reported as 1 and the map is empty, so the size
     * check fails and 1 is returned. An index of 0 or below reaches toArray()[index - 1] with a
     * negative position and throws. The rule string is parsed up to three times per call.
     */
    public static int getProtocolShowKey(Context context, int index) {
        if (index >= getProtocolShowSize(context)) {
            index = getProtocolShowSize(context);
        }
        LinkedHashMap<Integer, Integer> protocolShowMap = parseProtocolShowRules(context);
        int key = 1;
        // After clamping, index never exceeds a non-empty map's size, so this check only fails
        // when the map is empty.
        if (protocolShowMap.size() >= index) {
            key = (int) protocolShowMap.keySet().toArray()[index - 1];
        }
        return key;
    }

    /**
     * The interval check runs first and returns early; while still inside the window it has
     * already disabled auto play. The toast appears only when play was triggered, the tip flag is
     * set, the network counts as metered and auto play is allowed, and each value is logged before
     * the decision.
     */
    public static void showTrafficTipIfNeeded(WeakReference<Context> contextReference, boolean triggerPlay) {
        boolean isMobileTrafficTipByInterval = isTrafficTipIntervalPassed(contextReference.get());
        if (!isMobileTrafficTipByInterval) {
            return;
        }
        boolean showMobileTrafficTip = shouldShowTrafficTip(contextReference.get());
        boolean isMobileOrTetherNetState = VideoAutoPlayManager.getInstance().isMeteredWifi();
        boolean needAutoPlay = VideoAutoPlayManager.getInstance().canAutoPlay(contextReference);
        Logger.methodInfo(LOG_TAG, "showTrafficTipIfNeed", "isMobileTrafficTipByInterval: " + isMobileTrafficTipByInterval
                + " triggerPlayFlag:" + triggerPlay + " showMobileTrafficTip:" + showMobileTrafficTip
                + " isMobileOrTetherNetState:" + isMobileOrTetherNetState + " needAutoPlay:" + needAutoPlay);
        if (triggerPlay && showMobileTrafficTip && isMobileOrTetherNetState && needAutoPlay) {
            // Clearing the flag before showing makes the tip one-shot until
            // setShowTrafficTip(context, true) is called again.
            setShowTrafficTip(contextReference.get(), false);
            Toast toast = Toast.makeText(contextReference.get(), R.string.video_play_traffic_tip,
                    Toast.LENGTH_SHORT);
            Context context = contextReference.get();
            ActivityUtils.showToastAtBottom(context, toast);
        }
    }

    /**
     * Uses the application context, reading the same file as the methods that use the passed
     * context.
     */
    public static String getProtocolShowRule(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "protocol.show.rule", DEFAULT_PROTOCOL_SHOW_RULE);
    }

    /**
     * Same clamping and 1-based indexing as getProtocolShowKey, but returns the second number,
     * with 3 when no rules exist. Default rules, index 1: key 1 maps to 3.
     */
    public static int getProtocolShowValue(Context context, int index) {
        if (index >= getProtocolShowSize(context)) {
            index = getProtocolShowSize(context);
        }
        LinkedHashMap<Integer, Integer> protocolShowMap = parseProtocolShowRules(context);
        int value = 3;
        if (protocolShowMap.size() >= index) {
            // The map value is unboxed here; the key came from this same map, so get finds it.
            value = protocolShowMap.get(protocolShowMap.keySet().toArray()[index - 1]);
        }
        return value;
    }

    /**
     * Returns 0 until setRecommendedUpdateTime is called, which makes isUpdateIntervalPassed true
     * on the first check.
     */
    public static long getRecommendedUpdateTime(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE
        ).getLong(RECOMMENDED_UPDATE_TIME_KEY, 0);
    }

    /**
     * Parses the string setting written by setRollPageQuantityControl; any exception, such as a
     * non-numeric value, leaves the default 40.
     */
    public static int getRemainingSizeThreshold(Context context) {
        int remainingSize = DEFAULT_REMAINING_THRESHOLD;
        try {
            String remainingSizeFromSp = getRollPageQuantityControl(context);
            Logger.info(LOG_TAG, "remainingSizeFromSp==" + remainingSizeFromSp);
            remainingSize = Integer.parseInt(remainingSizeFromSp);
        } catch (Exception e) {
            Logger.warn(LOG_TAG, "get remainingSize exception,return default");
        }
        Logger.info(LOG_TAG, "threshold==" + remainingSize);
        return remainingSize;
    }

    /**
     * The string default "40" matches DEFAULT_REMAINING_THRESHOLD so parsing the default gives the
     * same number.
     */
    public static String getRollPageQuantityControl(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "rollPageQuantityControl", "40");
    }

    /**
     * Stored as a string; getPictureQueueMaxSizeValue parses it.
     */
    public static String getPictureQueueMaxSize(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "picture_queue_max_size", "1000");
    }

    /**
     * Hours as a string, defaulting to "24"; isUpdateIntervalPassed parses it.
     */
    public static String getSystemUiUpdateInterval(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "systemUI_update_interval",
                String.valueOf(DEFAULT_UPDATE_INTERVAL_HOURS));
    }

    /**
     * Returns at least 1, so getProtocolShowKey and getProtocolShowValue can clamp to a positive
     * 1-based bound even when no rules parse.
     */
    public static int getProtocolShowSize(Context context) {
        Map<Integer, Integer> protocolShowMap = parseProtocolShowRules(context);
        if (protocolShowMap == null || protocolShowMap.size() == 0) {
            return 1;
        } else {
            return protocolShowMap.size();
        }
    }

    public static String getWaterfallClickPosition(Context context) {
        return context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .getString("waterfall.click.postion", DEFAULT_WATERFALL_POSITION);
    }

    /**
     * The three isAutoPlay* checks compare the stored int against one code each, so at most one of
     * them is true.
     */
    public static boolean isAutoPlayOff(Context context) {
        return AUTO_PLAY_OFF == getAutoPlayMode(context);
    }

    public static boolean isAutoPlayWifiOnly(Context context) {
        return AUTO_PLAY_WIFI_ONLY == getAutoPlayMode(context);
    }

    public static boolean isAutoPlayAlways(Context context) {
        return getAutoPlayMode(context) == AUTO_PLAY_ALWAYS;
    }

    /**
     * Wraps the context in a fresh WeakReference because canAutoPlay takes a reference rather than
     * a context.
     */
    public static boolean canAutoPlayNow(Context context) {
        return VideoAutoPlayManager.getInstance().canAutoPlay(new WeakReference<>(context));
    }

    public static boolean isAutoUpdateOff(Context context) {
        return AUTO_UPDATE_OFF == getAutoUpdateMode(context);
    }

    public static boolean isAutoUpdateWifiOnly(Context context) {
        return AUTO_UPDATE_WIFI_ONLY == getAutoUpdateMode(context);
    }

    public static boolean isAutoUpdateAlways(Context context) {
        return getAutoUpdateMode(context) == AUTO_UPDATE_ALWAYS;
    }

    /**
     * False until setShowTrafficTip(context, true) is called, so showTrafficTipIfNeeded shows
     * nothing before that.
     */
    public static boolean shouldShowTrafficTip(Context context) {
        return context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .getBoolean(SHOW_TRAFFIC_TIP_KEY, false);
    }

    /**
     * Returns true once more than 30000 ms have passed since the recorded stamp; with no stamp (0)
     * the difference is the whole current time, so it passes. Example: stamp at t, check at t +
     * 20000 ms gives 20000, not above 30000, so auto play is disabled and false is returned.
     * Exactly 30000 ms still counts as inside the window.
     */
    public static boolean isTrafficTipIntervalPassed(Context context) {
        long beforeTime = context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getLong(
                SHOW_TRAFFIC_TIP_INTERVAL_KEY, 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - beforeTime > TRAFFIC_TIP_INTERVAL_MS) {
            return true;
        }
        VideoAutoPlayManager.getInstance().disableAutoPlay();
        return false;
    }

    /**
     * Treats a picture as valid while its update time is within the configured number of hours, 72
     * by default or when the setting is not a number. Example: updated 73 hours ago gives 73 *
     * 3,600,000 ms, above 72 * 3,600,000, so false. The comparison is inclusive, so exactly 72
     * hours still counts as valid.
     */
    public static boolean isPictureValid(Context context, BigPictureInfo picInfo) {
        String intervalTimeStr = getGepValidTime(context);
        int intervalTime = DEFAULT_GEP_VALID_HOURS;
        try {
            intervalTime = Integer.parseInt(intervalTimeStr);
        } catch (Exception e) {
            Logger.warn(READ_LOG_TAG, "intervalTime exception");
        }
        if (System.currentTimeMillis() - picInfo.getUpdateTime() <= intervalTime * ONE_HOUR_MS) {
            return true;
        }
        Logger.warn(READ_LOG_TAG, "gepAd Valid Time > 72h"
                + ",current time:" + System.currentTimeMillis()
                + ",update time :" + picInfo.getUpdateTime());
        return false;
    }

    /**
     * Returns false for a null context or the off mode. In the always mode it returns whether any
     * network is available. In wifi-only mode it returns true only when wifi is connected and not
     * metered. Any other stored mode falls through to false.
     */
    public static boolean needAutoUpdatePic(Context context) {
        if (context == null) {
            Logger.methodWarn(LOG_TAG, "needAutoUpdatePic", "context is null");
            return false;
        }
        if (isAutoUpdateOff(context)) {
            Logger.methodInfo(LOG_TAG, "needAutoUpdatePic", "auto update close");
            return false;
        }
        if (isAutoUpdateAlways(context)) {
            boolean isNetAvailable = ActiveNetworkUtils.INSTANCE.isNetworkAvailable(context);
            Logger.methodInfo(LOG_TAG, "needAutoUpdatePic", "auto update open networkAvailable:" + isNetAvailable);
            return isNetAvailable;
        }
        if (isAutoUpdateWifiOnly(context)) {
            if (ActiveNetworkUtils.INSTANCE.isWifiConnected(context)) {
                boolean isCurrentNetMetered = ActiveNetworkUtils.INSTANCE.isMeteredWifi(context);
                Logger.methodInfo(LOG_TAG, "needAutoUpdatePic", "auto update only wifi, "
                        + "wifi connected, current net is not metered:" + !isCurrentNetMetered);
                return !isCurrentNetMetered;
            } else {
                Logger.methodInfo(LOG_TAG, "needAutoUpdatePic", "auto update only wifi, wifi no connect");
            }
        }
        return false;
    }

    /**
     * Stored as a string; getContinuousBrowsingImagesNumber parses it and uses 3 on failure.
     */
    public static void setContinuousBrowsingImagesNumber(
            String continuousBrowsingImagesNumber, Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("continuousBrowsingImagesNumber", continuousBrowsingImagesNumber);
        editor.apply();
    }

    /**
     * True when at least the configured number of hours (24 by default or on a parse failure) has
     * passed since the recommended update time. With no recorded time (0) it is true. Example:
     * recorded 23 hours ago gives 23 * 3,600,000 ms, below 24 * 3,600,000, so false. Exactly 24
     * hours returns true because the check is >=.
     */
    public static boolean isUpdateIntervalPassed(Context context) {
        String timeIntervalStr = getSystemUiUpdateInterval(context);
        int timeInterval = DEFAULT_UPDATE_INTERVAL_HOURS;
        try {
            timeInterval = Integer.parseInt(timeIntervalStr);
        } catch (Exception e) {
            Logger.warn(READ_LOG_TAG, "intervalTime exception");
        }
        if (System.currentTimeMillis() - getRecommendedUpdateTime(context) >= timeInterval * ONE_HOUR_MS) {
            return true;
        } else {
            Logger.warn(READ_LOG_TAG, "checkUpdate interval < 24h");
            return false;
        }
    }

    /**
     * Ignores an empty string or a null context. The string is stored as given, without
     * validation; getDetailCollapseScenes later reads "name:number" pairs separated by commas.
     */
    public static void setDetailCollapseWithScenes(String scenes, Context context) {
        if (TextUtils.isEmpty(scenes) || context == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("detail.collapse.with.scenes", scenes);
        editor.apply();
        // Runs after apply, whose in-memory update is immediate, so a listener that reads
        // getDetailCollapseScenes already sees the new string.
        MagazinePageManager.getInstance().onCollapseScenesChanged();
    }

    public static int getAutoPlayMode(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                AUTO_PLAY_MODE_KEY, AUTO_PLAY_ALWAYS);
    }

    /**
     * A position is kept only if splitting on commas gives exactly three parts. Example: "0.5,0.2"
     * has two parts and is replaced by "0.4,0.15,0.25". split drops trailing empty strings, so
     * "0.1,0.2," also counts as two. The parts are not checked as numbers, so a non-numeric part
     * makes the matching getDetailScroll*Value call throw. A null position throws at split.
     */
    public static void setDetailScrollPosition(String position, Context context) {
        if (position.split(LIST_SEPARATOR).length != SCROLL_POSITION_PART_COUNT) {
            position = DEFAULT_SCROLL_POSITION;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("detail.scroll.postion", position);
        editor.apply();
    }

    /**
     * Defaults to AUTO_UPDATE_ALWAYS when no mode was written.
     */
    public static int getAutoUpdateMode(Context context) {
        return context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .getInt(AUTO_UPDATE_MODE_KEY, AUTO_UPDATE_ALWAYS);
    }

    /**
     * Hours as a string, read back by isPictureValid through getGepValidTime.
     */
    public static void setGepValidTime(String timeInterval, Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("gep.valid.time", timeInterval);
        editor.apply();
    }

    /**
     * Falls back to 3 when the stored string is not a number.
     */
    public static int getContinuousBrowsingImagesNumber(Context context) {
        int numberDefault = DEFAULT_CONTINUOUS_IMAGES;
        try {
            numberDefault = Integer.parseInt(getContinuousBrowsingImagesSetting(context));
        } catch (Exception e) {
            Logger.warn(LOG_TAG, "getContinuousBrowsingImagesNumber exception,return default");
        }
        return numberDefault;
    }

    /**
     * Writes through the process-wide AppContext instead of a passed context; when that is null,
     * the call only logs and nothing is stored.
     */
    public static void setInfo6Style(String style) {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(LOG_TAG, "putInfo6Style context == null");
            return;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(INFO6_STYLE_KEY, style);
        editor.apply();
    }

    /**
     * Uses the application context; the string default "3" parses to DEFAULT_CONTINUOUS_IMAGES.
     */
    public static String getContinuousBrowsingImagesSetting(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "continuousBrowsingImagesNumber", "3");
    }

    /**
     * getRollPageMagazineSize reads this back with a default of 20.
     */
    public static void setRollPageMagazineSize(int size, Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("rollPage.magazine.size", size);
        editor.apply();
    }

    /**
     * Parses the stored scenes string into a name-to-number map, returning a new empty map for a
     * null context or an empty setting. Example: "a:0.5,c" gives {a=0.5}; "c" is skipped because
     * it splits into one part. Entries with more than one colon are skipped too. A repeated name
     * keeps its last value. Each call builds a new map, so callers may modify it.
     */
    public static Map<String, Float> getDetailCollapseScenes(Context context) {
        if (context == null) {
            return new HashMap<>();
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        String scenes = sharedPreferences.getString("detail.collapse.with.scenes", "");
        if (TextUtils.isEmpty(scenes)) {
            return new HashMap<>();
        }
        String[] sceneArray = scenes.split(LIST_SEPARATOR);
        if (sceneArray == null || sceneArray.length < 1) {
            return new HashMap<>();
        }
        Map<String, Float> sceneMap = new HashMap<>();
        for (String tmpSceneStr : sceneArray) {
            if (!TextUtils.isEmpty(tmpSceneStr)) {
                String[] tmpScene = tmpSceneStr.split(":");
                if (tmpScene != null && tmpScene.length == 2) {
                    // FloatParser.parseFloat receives 1.0F as its second argument, the same 1.0
                    // that getDetailCollapse uses as its default.
                    sceneMap.put(tmpScene[0], FloatParser.parseFloat(tmpScene[1], 1.0F));
                }
            }
        }
        return sceneMap;
    }

    /**
     * getRollPageSystemUiSize reads this back with a default of 20.
     */
    public static void setRollPageSystemUiSize(int size, Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("rollPage.systemui.size", size);
        editor.apply();
    }

    /**
     * Parses the third part of the stored position, 0.25 with the default; a non-numeric part
     * throws NumberFormatException to the caller.
     */
    public static float getDetailScrollThirdValue(Context context) {
        return Float.parseFloat(getDetailScrollPosition(context).split(LIST_SEPARATOR)[2]);
    }

    /**
     * A negative collapse or a null context is ignored; otherwise the value is stored and
     * MagazinePageManager is notified after apply, so a read in its handler sees the new value.
     */
    public static void setDetailCollapse(float collapse, Context context) {
        if (collapse < 0 || context == null) {
            return;
        }
        SharedPreferences sharePreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharePreferences.edit();
        editor.putFloat("com.huawei.magazine.detail.collapse", collapse);
        editor.apply();
        MagazinePageManager.getInstance().onDetailCollapseChanged();
    }

    /**
     * Parses the second part, 0.15 with the default; a non-numeric part throws to the caller.
     */
    public static float getDetailScrollSecondValue(Context context) {
        return Float.parseFloat(getDetailScrollPosition(context).split(LIST_SEPARATOR)[1]);
    }

    /**
     * Stored as a long.
     */
    public static void setClientForceGrsCacheExpireInterval(long interval, Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong("client_force_grs_cache_expire_interval", interval);
        editor.apply();
    }

    /**
     * setDetailScrollPosition only stores three-part strings, so the index 0 to 2 reads in the
     * getDetailScroll*Value methods stay within the array for values it wrote.
     */
    public static String getDetailScrollPosition(Context context) {
        return context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .getString("detail.scroll.postion", DEFAULT_SCROLL_POSITION);
    }

    /**
     * getPpsUpdateInterval reads this back with a default of 16.
     */
    public static void setPpsUpdateInterval(int time, Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("magazine.pps.update.interval", time);
        editor.apply();
    }

    /**
     * Returns the first part unparsed as text, "0.4" with the default.
     */
    public static String getDetailScrollFirstValue(Context context) {
        return getDetailScrollPosition(context).split(LIST_SEPARATOR)[0];
    }

    /**
     * getRealTimeCacheSize reads this back with a default of 0.
     */
    public static void setRealTimeCacheSize(int size, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("rollPage.magazine.realTime.cache.size", size);
        editor.apply();
    }

    /**
     * Loads the stored set once into a new HashSet so edits do not touch the preferences' own set
     * instance, then returns the same cached set on later calls. Callers edit the returned set
     * directly and must call saveDislikeList for the change to persist. The lazy load depends on
     * AppContext.getContext() returning a context.
     */
    public static Set<String> getDislikeList() {
        if (dislikeList == null) {
            dislikeList = new HashSet<>(AppContext.getContext().getSharedPreferences(
                    "magazine_preferences", Context.MODE_PRIVATE
            ).getStringSet(DISLIKE_LIST_KEY, new HashSet<>()));
        }
        return dislikeList;
    }

    /**
     * getRealTimeMaxSize reads this back with a default of 1000.
     */
    public static void setRealTimeMaxSize(int size, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("rollPage.magazine.realTime.max.size", size);
        editor.apply();
    }

    /**
     * The string default "72" matches DEFAULT_GEP_VALID_HOURS.
     */
    public static String getGepValidTime(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString(
                "gep.valid.time", "72");
    }

    /**
     * getRealTimeRemainSize reads this back with a default of 3.
     */
    public static void setRealTimeRemainSize(int size, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("rollPage.magazine.realTime.remain.size", size);
        editor.apply();
    }

    /**
     * Returns the stored style text, or the bundled asset text when none was stored, or an empty
     * string when AppContext has no context.
     */
    public static String getInfo6Style() {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(LOG_TAG, "putInfo6Style context == null");
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        // The asset is read on every call, even when a stored style exists, because the default
        // argument is evaluated before getString runs.
        String defaultInfo6Style = AssetLoader.loadAssetText(context, DEFAULT_INFO6_STYLE_PATH);
        return sharedPreferences.getString(INFO6_STYLE_KEY, defaultInfo6Style);
    }

    /**
     * getRealTimeSize reads this back with a default of 10.
     */
    public static void setRealTimeSize(int size, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("rollPage.magazine.realTime.size", size);
        editor.apply();
    }

    /**
     * Defaults to 20 items when setRollPageMagazineSize was never called.
     */
    public static int getRollPageMagazineSize(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                "rollPage.magazine.size", 20);
    }

    /**
     * Stored as a string; getNoHintsDaysValue parses it and uses 1 on failure.
     */
    public static void setNoHintsDays(String days, Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("noHintsDays", days);
        editor.apply();
    }

    /**
     * Defaults to 20 like getRollPageMagazineSize, but under a separate key.
     */
    public static int getRollPageSystemUiSize(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                "rollPage.systemui.size", 20);
    }

    /**
     * getClientMagazinePlayMode reads this back with a default of 0.
     */
    public static void setClientMagazinePlayMode(int mode, Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("client_magazine_play_mode", mode);
        editor.apply();
    }

    /**
     * Returns 1.0 for a null context or an unset value.
     */
    public static float getDetailCollapse(Context context) {
        if (context == null) {
            return 1.0f;
        }
        return context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .getFloat("com.huawei.magazine.detail.collapse", 1.0f);
    }

    /**
     * Stored as an int under pps.clickbutton.
     */
    public static void setPpsClickButton(int buttonId, Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("pps.clickbutton", buttonId);
        editor.apply();
    }

    /**
     * Defaults to DEFAULT_PPS_UPDATE_INTERVAL (16).
     */
    public static int getPpsUpdateInterval(Context context) {
        return context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .getInt("magazine.pps.update.interval", DEFAULT_PPS_UPDATE_INTERVAL);
    }

    /**
     * Read back by getPpsInfoMagazine, which defaults to an empty string.
     */
    public static void setPpsInfoMagazine(String info, Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("pps.infos.magazine", info);
        editor.apply();
    }

    /**
     * Defaults to 0.
     */
    public static int getRealTimeCacheSize(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                "rollPage.magazine.realTime.cache.size", 0);
    }

    /**
     * Read back by getPpsInfoSystemUi, which defaults to an empty string.
     */
    public static void setPpsInfoSystemUi(String info, Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("pps.infos.systemui", info);
        editor.apply();
    }

    /**
     * Defaults to DEFAULT_QUEUE_MAX_SIZE (1000), not DEFAULT_REALTIME_MAX_SIZE, though both equal
     * 1000.
     */
    public static int getRealTimeMaxSize(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                "rollPage.magazine.realTime.max.size", DEFAULT_QUEUE_MAX_SIZE);
    }

    /**
     * Read back by getPpsInfo, which defaults to an empty string.
     */
    public static void setPpsInfo(String info, Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("pps.infos", info);
        editor.apply();
    }

    /**
     * Defaults to DEFAULT_REALTIME_REMAIN_SIZE (3).
     */
    public static int getRealTimeRemainSize(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                "rollPage.magazine.realTime.remain.size", DEFAULT_REALTIME_REMAIN_SIZE);
    }

    /**
     * Stores the rule text without checking it; if it is not valid JSON, parseProtocolShowRules
     * returns an empty map, so the size reads as 1, the key as 1 and the value as 3.
     */
    public static void setProtocolShowRule(String protocolShowRule, Context context) {
        SharedPreferences sharedPreferences =
                context.getApplicationContext().getSharedPreferences(
                        "magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("protocol.show.rule", protocolShowRule);
        editor.apply();
    }

    /**
     * Defaults to DEFAULT_REALTIME_SIZE (10).
     */
    public static int getRealTimeSize(Context context) {
        return context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                "rollPage.magazine.realTime.size", DEFAULT_REALTIME_SIZE);
    }

    /**
     * The stamp that isUpdateIntervalPassed measures from; it is written as given, so a future
     * time makes the difference negative and the check false.
     */
    public static void setRecommendedUpdateTime(long time, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putLong(RECOMMENDED_UPDATE_TIME_KEY, time);
        editor.apply();
    }

    /**
     * Falls back to DEFAULT_NO_HINTS_DAYS (1) when the stored string is not a number.
     */
    public static int getNoHintsDaysValue(Context context) {
        int noHintsDays = DEFAULT_NO_HINTS_DAYS;
        try {
            noHintsDays = Integer.parseInt(getNoHintsDays(context));
        } catch (Exception e) {
            Logger.warn(LOG_TAG, "getNoHintsDays exception,return default");
        }
        return noHintsDays;
    }

    /**
     * The string stored here is parsed by getRemainingSizeThreshold.
     */
    public static void setRollPageQuantityControl(String size, Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("rollPageQuantityControl", size);
        editor.apply();
    }

    /**
     * Uses the application context; the string default "1" parses to DEFAULT_NO_HINTS_DAYS.
     */
    public static String getNoHintsDays(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getString("noHintsDays", "1");
    }

    /**
     * Stored as a string; getPictureQueueMaxSizeValue parses it.
     */
    public static void setPictureQueueMaxSize(String size, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("picture_queue_max_size", size);
        editor.apply();
    }

    /**
     * Falls back to 1000 when the stored string is not a number.
     */
    public static int getPictureQueueMaxSizeValue(Context context) {
        int size = DEFAULT_QUEUE_MAX_SIZE;
        try {
            size = Integer.parseInt(getPictureQueueMaxSize(context));
        } catch (Exception e) {
            Logger.warn(LOG_TAG, "get threshold exception,return default");
        }
        return size;
    }

    /**
     * The string stored here is parsed as hours by isUpdateIntervalPassed.
     */
    public static void setSystemUiUpdateInterval(String interval, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("systemUI_update_interval", interval);
        editor.apply();
    }

    /**
     * Defaults to 0 when no mode was written.
     */
    public static int getClientMagazinePlayMode(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).getInt(
                "client_magazine_play_mode", 0);
    }

    /**
     * Read back by getWaterfallClickPosition with a default of "0.13".
     */
    public static void setWaterfallClickPosition(String position, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("waterfall.click.postion", position);
        editor.apply();
    }

    /**
     * Returns 0 whatever the context.
     */
    public static int getNoneValue(Context context) {
        return 0;
    }

    /**
     * The number of days of pictures kept, from the "updateDayNum" system parameter; 3 when it is
     * missing or unparseable. The context is not needed, as the value lives in the app preferences.
     */
    public static int getUpdateDayNum(Context context) {
        String rawValue = MagazineUtils2.getAppPreferences().getString("updateDayNum", String.valueOf(3));
        return FloatParser.parseInt(rawValue, 3);
    }

    /**
     * Calls getDislikeList first, so a save before any load reads the stored set and writes the
     * same values back. The editor gets a copy, so later edits to the cached set do not change
     * what this apply writes.
     */
    public static void saveDislikeList() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE
        );
        Editor editor = sp.edit();
        editor.putStringSet(DISLIKE_LIST_KEY, new HashSet<>(getDislikeList()));
        editor.apply();
    }
}
