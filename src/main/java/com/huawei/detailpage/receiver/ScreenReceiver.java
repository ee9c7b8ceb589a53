/*
 * Reacts to screen-off, unlock, home-key and two custom screen-off broadcasts by finishing the
 * page it follows. System screen-off also clears the flags held by PassiveUnlockManager and
 * StoragePermissionChecker. Unlock runs pending keyguard work, then decides from those two
 * checkers whether to finish the page. The home key hides the page, sends a message and finishes
 * it. Each finish also calls clearAll on ActivityStackManager.
 */
package com.huawei.detailpage.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.detailpage.ColumnPageActivity;
import com.huawei.detailpage.DetailPageActivity;

import java.lang.ref.WeakReference;

import unnamed.ActivityStackManager;
import unnamed.KeyguardTaskUtil;
import unnamed.Logger;
import unnamed.MessageHub;
import unnamed.PassiveUnlockManager;
import unnamed.StoragePermissionChecker;

/**
 * 广播接收器
 *
 */
public class ScreenReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "DetailScreenReceiver";

    /**
     * Weak so a registered receiver does not keep its page in memory; a cleared or null reference
     * turns each finish into a logged no-op.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * For the receiver declared in the manifest: it follows no page, so it only clears the unlock
     * flags and pending keyguard work.
     */
    public ScreenReceiver() {
        this(null);
    }

    public ScreenReceiver(Activity detailActivity) {
        activityRef = new WeakReference<>(detailActivity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = null;
        if (intent == null) {
            Logger.warn(LOG_TAG, "intent is null");
            return;
        } else {
            Logger.info(LOG_TAG, "getAction : " + intent.getAction());
        }
        // 仅处理锁屏、解锁及关闭系统对话框的广播
        if (!isScreenOffAction(intent) && !Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && !Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                && !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // Any other action is dropped before the page is told about it.
            return;
        }

        activity = activityRef.get();
        // DetailPageActivity gets onScreenOff for every accepted action, unlock and home key
        // included, before the action-specific work.
        if (activity instanceof DetailPageActivity) {
            ((DetailPageActivity) activity).onScreenOff();
        }
        // Only the system screen-off clears the flags; the two custom actions reach the final
        // branch alone.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Logger.info(LOG_TAG, "ACTION_SCREEN_OFF");
            PassiveUnlockManager.getInstance().clearFlags();
            StoragePermissionChecker.getInstance().clearFlags();
        }

        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Logger.info(LOG_TAG, "ACTION_USER_PRESENT");
            KeyguardTaskUtil.runPending();
            // Neither checker holds a disabled page, so the followed page is finished at once.
            if (PassiveUnlockManager.getInstance().findDisabledActivity() == null
                    && StoragePermissionChecker.getInstance().findDisabledActivity() == null) {
                finishActivity(activity);
            } else {
                // A disabled detail or column page whose unlock is still open ends handling here,
                // so the storage check below is skipped too. A disabled page of any other type
                // finishes nothing in this block.
                if (PassiveUnlockManager.getInstance().findDisabledActivity() instanceof DetailPageActivity
                        || PassiveUnlockManager.getInstance().findDisabledActivity() instanceof ColumnPageActivity) {
                    if (!PassiveUnlockManager.getInstance().isUnlockClosed(activityRef.get())) {
                        Logger.info(LOG_TAG, "magazine unlock is close true");
                        return;
                    }
                    finishActivity(activity);
                }

                // The storage checker only counts a disabled DetailPageActivity; other page types
                // finish nothing here.
                if (StoragePermissionChecker.getInstance().findDisabledActivity() instanceof DetailPageActivity) {
                    if (!StoragePermissionChecker.getInstance().isUnlockClosed(activityRef.get())) {
                        Logger.info(LOG_TAG, "interactive media unlock is close true");
                        return;
                    }
                    finishActivity(activity);
                }
            }
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            hideActivity(activity);
            Logger.info(LOG_TAG, "Touch the home key to return to the system lock screen");
            MessageHub.sendMessage(28);
            finishActivity(activity);
        } else {
            // Reached by the system screen-off action and the two custom ones from
            // isScreenOffAction.
            finishActivity(activity);
        }
    }

    private void hideActivity(Activity activity) {
        if (activity instanceof DetailPageActivity) {
            activity.setVisible(false);
        }

    }

    /**
     * Finishing one page also clears everything ActivityStackManager holds.
     */
    private void finishActivity(Activity activity) {
        if (activity == null) {
            Logger.info(LOG_TAG, "finish activity is null");
            return;
        }
        Logger.info(LOG_TAG, "finish activity : " + activity);

        activity.finish();
        ActivityStackManager.getInstance().clearAll();
    }

    /**
     * Matches the two custom screen-off actions by exact string.
     */
    private boolean isScreenOffAction(Intent intent){
        return "com.huawei.magazine.lock.SCREEN_TURNED_OFF".equals(intent.getAction())
                || "com.huawei.magazine.lock.screen_sleep".equals(intent.getAction());
    }
}
