/*
 * Classifies the lock-screen user as active, inactive or not switched, and stores the daily-update
 * state in the app preferences reached through MagazineUtils2. getUserType reruns init each time.
 * init reloads updateDayNum and returns the not-switched type when a super or locked wallpaper is
 * in use and no roll-page entry is recent. Otherwise it takes the type from fetchUserType and,
 * when that is -1, counts recent roll-page and flip-page timestamps against a threshold of 2.
 * onEnterRollPage and recordFlipPage feed those counts, each keeping a last and an old timestamp.
 * Writers hand a callback to editAppPreferences, which supplies the preferences and an editor.
 */
package unnamed;

import androidx.annotation.Keep;

import android.content.SharedPreferences;

import com.huawei.keyguard.magazine.hitop.ActiveInfoResp;
import com.huawei.keyguard.magazine.update.DailyJobService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class DailyUpdateHelper {
    public static final int MAX_RECORD_COUNT = 16;
    /**
     * Results of the classification; init and fetchUserType use -1 for a type that is not yet
     * known.
     */
    public static final int USER_TYPE_ACTIVE = 0;
    public static final int USER_TYPE_INACTIVE = 1;
    public static final int USER_TYPE_NOT_SWITCHED = 2;
    private static final String TAG = "DailyUpdateHelper";
    private static final String KEY_NOT_UPDATED_DAYS = "notUpdatedDays";
    private static final String KEY_DAILY_UPDATED_TIME = "dailyUpdatedTime";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_CHECK_MODE = "checkMode";
    private static final String KEY_FLIP_PAGE_SET = "flipPageSet";
    private static final String KEY_DAILY_UPDATE_RECORD = "dailyUpdateRecord";
    private static final String KEY_DAILY_UPDATE_CONFIG = "dailyUpdateConfig";
    private static final int DEFAULT_UPDATE_DAY_NUM = 3;
    private static final int DEFAULT_FLIP_PAGE_THRESHOLD = 2;
    /**
     * Lazily built single instance; create runs when getInstance first asks the holder for it.
     */
    private static final SingletonHolder<DailyUpdateHelper> instanceHolder = new SingletonHolder<DailyUpdateHelper>() {
        @Override
        protected DailyUpdateHelper create() {
            return new DailyUpdateHelper();
        }
    };
    /**
     * Cached by setConfig; when this is null, getConfig parses the stored copy instead.
     */
    private DailyUpdateConfig config;
    /**
     * Reset to -1 at the start of each init, before one of its branches sets it.
     */
    private int userType = -1;
    private int updateDayNum = 3;
    /**
     * Assigned only when the type falls back to local counting, so on other paths it keeps the
     * value from an earlier init.
     */
    private int rollPageTimes = 0;

    private DailyUpdateHelper() {
    }

    private static void saveUserAndCheckMode(int userType, int checkMode, SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        editor.putInt(KEY_USER_TYPE, userType);
        editor.putInt(KEY_CHECK_MODE, checkMode);
    }

    private static void saveString(String key, String value, SharedPreferences sp, SharedPreferences.Editor editor) {
        editor.putString(key, value);
    }

    private static void saveDailyUpdateConfig(DailyUpdateConfig config, SharedPreferences sp, SharedPreferences.Editor editor) {
        editor.putString(KEY_DAILY_UPDATE_CONFIG, config.serialize());
    }

    /**
     * The record flag is written for both values, so hasDailyUpdateRecord becomes true either way.
     * Only true also stamps the current time and resets the not-updated-day count to 0; false
     * leaves the previous stamp in place.
     */
    private static void saveDailyUpdateRecord(boolean isUpdate, SharedPreferences sp, SharedPreferences.Editor editor) {
        editor.putBoolean(KEY_DAILY_UPDATE_RECORD, isUpdate);
        if (isUpdate) {
            editor.putLong(KEY_DAILY_UPDATED_TIME, System.currentTimeMillis());
            editor.putInt(KEY_NOT_UPDATED_DAYS, 0);
        }
    }

    /**
     * Stores the value as a raw string. init reads updateDayNum this way, so
     * putSystemParam("updateDayNum", "5") feeds "5" to the next init's parse.
     */
    public static void putSystemParam(String key, String value) {
        Logger.i(TAG, "putSystemParam, " + key + " = " + value);
        MagazineUtils2.editAppPreferences((sp, editor) -> saveString(key, value, sp, editor));
    }

    public static void cancelDailyJob() {
        DailyJobService.scheduleJob();
    }

    /**
     * Only enterType 0 is recorded; other types are logged and ignored. The previous last
     * timestamp moves to the old slot before now is stored, so at most two entries survive for
     * getYesterdayEnterRollPageTimes.
     */
    public static void onEnterRollPage(int enterType) {
        if (enterType != 0) {
            Logger.w(TAG, "enterRollPage, Bottom sliding up");
            return;
        }
        String lastEnterRollPage = MagazineUtils2.getLastEnterRollPage();
        Logger.d(TAG, "lastEnterRollPage:" + lastEnterRollPage);
        if (!StringHelper.isNullOrLiteralNull(lastEnterRollPage)) {
            MagazineUtils2.setOldEnterRollPage(lastEnterRollPage);
        }
        MagazineUtils2.setLastEnterRollPage(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Parses each stored string with 0 as the fallback and keeps only times within the update
     * interval; the result is a set, so equal times count once.
     */
    private static Set<Long> toTimestamps(Set<String> arr) {
        return arr.stream().map(timestamp -> parseTimestamp(timestamp)).filter(time -> isWithinUpdateInterval(time)).collect(ArrayUtils.toArraySet());
    }

    /**
     * Same two-slot rotation as onEnterRollPage, for the flip-page timestamps read by
     * getYesterdayFlipPageTimes.
     */
    public static void recordFlipPage() {
        String lastFlipPage = MagazineUtils2.getLastFlipPage();
        if (!StringHelper.isNullOrLiteralNull(lastFlipPage)) {
            MagazineUtils2.setOldFlipPage(lastFlipPage);
        }
        MagazineUtils2.setLastFlipPage(String.valueOf(System.currentTimeMillis()));
    }

    public static DailyUpdateHelper getInstance() {
        return instanceHolder.get();
    }

    public static long getDailyUpdatedTime() {
        return MagazineUtils2.getAppPreferences().getLong(KEY_DAILY_UPDATED_TIME, 0L);
    }

    /**
     * Uses the server answer when there is one and saves both its type and its check mode. Without
     * an answer it substitutes ActiveInfoResp.fromFailed() only while no check mode has been
     * stored, so a later failed request reads the stored type instead.
     */
    private static int fetchUserType() {
        ActiveInfoResp activeInfo = new ActiveInfoRequest().requestActiveInfo(AppContext.getContext());
        if (activeInfo == null && isCheckModeUnset()) {
            Logger.w(TAG, "getUserTypeFromServer, failed");
            activeInfo = ActiveInfoResp.fromFailed();
        }
        int userType;
        int checkMode;
        if (activeInfo != null) {
            Logger.i(TAG, "Get userType from server, " + activeInfo);
            int serverCheckMode = activeInfo.getCheckMode();
            // active 1 maps to USER_TYPE_ACTIVE and anything else to USER_TYPE_INACTIVE, but any
            // check mode other than 1 overrides this with -1. For example, active 1 with check
            // mode 0 returns and stores -1, which sends init to local counting.
            userType = activeInfo.getActive() == 1 ? 0 : 1;
            if (serverCheckMode != 1) {
                userType = -1;
            }
            // Effectively final copy for the lambda, since userType was reassigned above.
            int serverUserType = userType;
            MagazineUtils2.editAppPreferences((sp, editor) -> {
                saveUserAndCheckMode(serverUserType, serverCheckMode, sp, editor);
            });
            return userType;
        }
        SharedPreferences sp = MagazineUtils2.getAppPreferences();
        checkMode = sp.getInt(KEY_CHECK_MODE, -1);
        userType = sp.getInt(KEY_USER_TYPE, -1);
        Logger.i(TAG, "Get userType from local, checkMode:" + checkMode + ", userTypeCloud:" + userType);
        return userType;
    }

    /**
     * Both recent-count helpers gather at most the old and the last timestamp, so they return 0, 1
     * or 2; equal strings merge in the set.
     */
    private static int getYesterdayEnterRollPageTimes(SharedPreferences sp) {
        Set<String> times = new HashSet<String>();
        String oldEnterRollPage = MagazineUtils2.getOldEnterRollPage();
        String lastEnterRollPage = MagazineUtils2.getLastEnterRollPage();
        if (!StringHelper.isNullOrLiteralNull(oldEnterRollPage)) {
            times.add(oldEnterRollPage);
        }
        if (!StringHelper.isNullOrLiteralNull(lastEnterRollPage)) {
            times.add(lastEnterRollPage);
        }
        return countRecentRecords(times, "getYesterdayEnterRollPageTimes");
    }

    private static int getYesterdayFlipPageTimes(SharedPreferences sp) {
        Set<String> times = new HashSet<String>();
        String oldFlipPage = MagazineUtils2.getOldFlipPage();
        String lastFlipPage = MagazineUtils2.getLastFlipPage();
        if (!StringHelper.isNullOrLiteralNull(oldFlipPage)) {
            times.add(oldFlipPage);
        }
        if (!StringHelper.isNullOrLiteralNull(lastFlipPage)) {
            times.add(lastFlipPage);
        }
        return countRecentRecords(times, "getYesterdayFlipPageTimes");
    }

    /**
     * An empty set returns 0 without parsing; otherwise the count is how many distinct parsed
     * times fall inside the update interval.
     */
    private static int countRecentRecords(Set<String> arr, String methodTag) {
        if (!ArrayUtils.isEmpty(arr)) {
            Logger.d(TAG, methodTag + ", All records:" + arr);
            Set<Long> times = toTimestamps(arr);
            return ArrayUtils.size(times);
        }
        Logger.w(TAG, methodTag + ", No records!");
        return 0;
    }

    /**
     * True once setDailyUpdateRecord has run with either value, since the key is then present.
     */
    public static boolean hasDailyUpdateRecord() {
        return MagazineUtils2.getAppPreferences().contains(KEY_DAILY_UPDATE_RECORD);
    }

    private void init() {
        this.userType = -1;
        SharedPreferences sp = MagazineUtils2.getAppPreferences();
        // Stored as a string by putSystemParam; an absent key yields "3".
        String rawValue = sp.getString("updateDayNum", String.valueOf(3));
        this.updateDayNum = FloatParser.parseInt(rawValue, 3);
        int yesterdayEnterRollPageTimes = getYesterdayEnterRollPageTimes(sp);
        Logger.i(TAG, "init, Yesterday enterRollPageTimes:" + yesterdayEnterRollPageTimes + ", updateDayNum:" + this.updateDayNum);
        boolean isNotSwitchWhenScreenOn = isNotSwitchWhenScreenOn();
        // Less than 1 means no roll-page entry falls inside the update interval.
        boolean isEnterRollPageInvalid = yesterdayEnterRollPageTimes < 1;
        Logger.v(TAG, "init, isNotSwitch:" + isNotSwitchWhenScreenOn + ", " + yesterdayEnterRollPageTimes + " < 1 = " + isEnterRollPageInvalid);
        // With a super or locked wallpaper and no recent roll-page entry, the server is not asked
        // at all.
        if (isNotSwitchWhenScreenOn && isEnterRollPageInvalid) {
            this.userType = USER_TYPE_NOT_SWITCHED;
            Logger.i(TAG, "init, userType:" + this.userType);
            return;
        }

        int userTypeCloud = fetchUserType();
        this.userType = userTypeCloud;
        // -1 means the server gave a check mode other than 1, or the stored type was -1, so recent
        // activity decides. Two recent roll-page entries give active without reading flips. One
        // roll-page entry plus one flip also reaches 2 and gives active, while one plus zero gives
        // inactive.
        if (userTypeCloud == -1) {
            this.rollPageTimes = yesterdayEnterRollPageTimes;

            if (yesterdayEnterRollPageTimes < 2) {
                int yesterdayFlipPageTimes = getYesterdayFlipPageTimes(sp);
                this.rollPageTimes = yesterdayEnterRollPageTimes + yesterdayFlipPageTimes;
                Logger.i(TAG, "init, Yesterday flipPageTimes:" + yesterdayFlipPageTimes);
            }

            this.userType = this.rollPageTimes < 2 ? USER_TYPE_INACTIVE : USER_TYPE_ACTIVE;
        }

        Logger.i(TAG, "init, userType:" + this.userType);
    }

    /**
     * True when the super wallpaper index is above 0 or the user-locked index is 0 or more; both
     * indices come from MagazineManager.
     */
    private static boolean isNotSwitchWhenScreenOn() {
        int useSuperWallpaperIndex = MagazineManager.getInstance().getSuperWallpaperIndex();
        if (useSuperWallpaperIndex > 0) {
            Logger.i(TAG, "isNotSwitchWhenScreenOn, Currently using super wallpaper");
        }
        int lockWallPaperIndex = MagazineManager.getInstance().getUserLockedIndex();
        if (lockWallPaperIndex >= 0) {
            Logger.i(TAG, "isNotSwitchWhenScreenOn, Currently using locked wallpaper");
        }
        Logger.i(TAG, "isNotSwitchWhenScreenOn, superWallpaperIdx:" + useSuperWallpaperIndex + ", userLockedIdx:" + lockWallPaperIndex);

        return useSuperWallpaperIndex > 0 || lockWallPaperIndex >= 0;
    }

    /**
     * Compares the stamp written by setDailyUpdateRecord(true) with now through
     * TimeUtils.isSameDay; 0 is read when no stamp exists.
     */
    public static boolean isDailyUpdated() {
        long dailyUpdatedTime = MagazineUtils2.getAppPreferences().getLong(KEY_DAILY_UPDATED_TIME, 0L);
        return TimeUtils.isSameDay(System.currentTimeMillis(), dailyUpdatedTime);
    }

    private static boolean isCheckModeUnset() {
        return MagazineUtils2.getAppPreferences().getInt(KEY_CHECK_MODE, -1) == -1;
    }

    private static Long parseTimestamp(String v) {
        return FloatParser.parseLong(v, 0L);
    }

    /**
     * The interval is MagazineUtils2.getDailyUpdateInterval in hours. With 24 it is 86,400,000 ms,
     * so a time 23 hours old passes and one exactly 24 hours old fails. A future time gives a
     * negative gap and also passes.
     */
    private static boolean isWithinUpdateInterval(Long l) {
        long timeGap = System.currentTimeMillis() - l;
        long updateInterval = TimeUnit.HOURS.toMillis(MagazineUtils2.getDailyUpdateInterval());
        Logger.d(TAG, "timeGap:" + timeGap + "UpdateInterval:" + updateInterval);
        return timeGap < updateInterval;
    }

    /**
     * Keeps the config in memory and stores its serialized form, so getConfig can parse it back
     * whenever the field is null.
     */
    public void setConfig(DailyUpdateConfig config) {
        this.config = config;
        Logger.dLazy(TAG, config::toString);
        MagazineUtils2.editAppPreferences((sp, editor) -> saveDailyUpdateConfig(config, sp, editor));
    }

    @Keep
    public void setDailyUpdateRecord(boolean isUpdate) {
        MagazineUtils2.editAppPreferences((sp, editor) -> saveDailyUpdateRecord(isUpdate, sp, editor));
    }

    /**
     * A parsed config is not cached, so each call re-parses the stored string (empty when none was
     * saved) until setConfig runs.
     */
    public DailyUpdateConfig getConfig() {
        DailyUpdateConfig dailyUpdateConfigAnother = this.config;
        if (dailyUpdateConfigAnother != null) {
            return dailyUpdateConfigAnother;
        }
        String configStr = MagazineUtils2.getAppPreferences().getString(KEY_DAILY_UPDATE_CONFIG, "");
        return DailyUpdateConfig.parse(configStr);
    }

    /**
     * Value loaded by the last init; 3 before init has run.
     */
    public int getUpdateDayNum() {
        return updateDayNum;
    }

    /**
     * Each call reruns init, so it repeats the preference reads and, except in the not-switched
     * case, the server request.
     */
    public int getUserType() {
        init();
        return userType;
    }
}
