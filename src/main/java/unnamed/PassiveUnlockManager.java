/*
 * Keeps one shared map from Activity to a Boolean flag, written by setUnlockClosed and read by
 * isUnlockClosed and findDisabledActivity. The WeakHashMap does not keep an Activity alive, so its
 * entry can disappear without any call here. An empty map or a missing entry counts as closed.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 被动解锁全局管理类
 *
 */
public class PassiveUnlockManager {

    /**
     * Eager singleton created when the class loads; getInstance always returns this object.
     */
    private static final PassiveUnlockManager INSTANCE = new PassiveUnlockManager();
    private static final String logTag = "PassiveUnlockUtils";
    /**
     * Public and mutable, so code outside this class can change the flags directly.
     */
    public final Map<Activity, Boolean> passiveFlags = new WeakHashMap<>();

    public static PassiveUnlockManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清理被动解锁状态
     */
    public void clearFlags() {
        AppLogHolder.LOGGER.i(logTag, "getUnlockIsClose clearFlag");
        passiveFlags.clear();
    }

    /**
     * 被动解锁是否关闭
     *
     * @return true 关闭 false 没关闭
     */
    public boolean isUnlockClosed(Activity activity) {
        // An empty map, for example right after clearFlags, reports closed for every activity.
        if (passiveFlags.size() == 0) {
            return true;
        }
        if (passiveFlags.get(activity) == null) {
            AppLogHolder.LOGGER.e(logTag, "getUnlockIsClose is null");
            return true;
        }
        return Boolean.TRUE.equals(passiveFlags.get(activity));
    }

    public Activity findDisabledActivity() {
        Activity lastClosedActivity = null;
        // Returns the last activity flagged false in WeakHashMap iteration order, which does not
        // follow insertion order. Returns null when no activity is flagged false.
        for (Activity activity : passiveFlags.keySet()) {
            if (Boolean.FALSE.equals(passiveFlags.get(activity))) {
                lastClosedActivity = activity;
            }
        }
        return lastClosedActivity;
    }

    /**
     * 存入被动解锁状态
     *
     * @param activity 当前页面
     * @param isClose  true 关闭 false 没关闭
     */
    public void setUnlockClosed(Activity activity, boolean isClose) {
        AppLogHolder.LOGGER.i(logTag, "putUnlockIsClose " + activity);
        // Replaces any earlier flag for the same activity.
        passiveFlags.put(activity, isClose);
    }
}
