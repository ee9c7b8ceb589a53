/*
 * Runs an app update check and turns the update service's reply into toasts, an update dialog and
 * button-status callbacks. checkUpdate stores the status listener and starts the query. Replies
 * reach updateListener, which either reports a dialog button click or branches on a status code;
 * when an update is offered, it requests an unlock before showing the dialog. One instance is
 * shared through getInstance. The static context is replaced on each getInstance call, while the
 * message table is built once from the first context.
 */
package com.huawei.keyguard.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.android.widget.ToastEx;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.magazine.R;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IntentUtils;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineUtils2;
import unnamed.Task;
import unnamed.UnlockAction;
import unnamed.UnlockStateUtils;
import unnamed.UpdateInfoListener;

public class CheckUpdateUtils {
    /**
     * 按钮状态为立即升级点击
     */
    public static final int BUTTON_UPDATE_NOW = 101;

    /**
     * 按钮状态为弹框提醒
     */
    public static final int STATUS_DIALOG_SHOWN = 0;

    private static final String TAG = "CheckUpdateUtils";
    private static final Object LOCK = new Object();
    /**
     * Double-checked locking: volatile makes the fully built instance visible to threads that skip
     * the lock.
     */
    private static volatile CheckUpdateUtils instance;
    private static Context appContext;

    private String latestVersion = null;

    private Map<Integer, String> upgradeMessages;
    public UpdateStatusListener listener;

    public CheckUpdateUtils(Context context) {
        appContext = context;
        initUpgradeMessages(context);
    }

    /**
     * getInstance
     *
     * @return CheckUpdateUtils
     */
    public static CheckUpdateUtils getInstance(Context context) {
        // Replaced on every call, even when the instance already exists, so later toasts and
        // reports use the latest caller's context.
        appContext = context;
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CheckUpdateUtils(appContext);
                }
            }
        }
        return instance;
    }

    public final UpdateInfoListener updateListener = new UpdateInfoListener() {
        // Runs after the unlock request completes. It reads the first entry of the update list, so
        // that list must be non-empty. The entry's version code goes to preferences, and its
        // version name is kept in latestVersion for later button-click reports.
        private void handleUpdateTask(Intent intent, Task task) {
            if (task.isSuccessful()) {
                List<ApkUpgradeInfo> appUpdateInfoList = IntentUtils.getExtraList(intent, "updatesdk_update_info_list");
                ApkUpgradeInfo resultInfo = appUpdateInfoList.get(0);
                MagazineUtils2.INSTANCE.setAppVersionToSp(appContext, resultInfo.getVersionCode_());
                latestVersion = resultInfo.getVersion_();
                resultInfo.setDevType_(0); // 设置升级分支信息
                Logger.d(TAG, "onUpdateInfo showUpdateDialog");
                UpdateSdkAPI.showUpdateDialog(appContext, resultInfo, false);
                if (listener != null) {
                    listener.onButtonStatus(STATUS_DIALOG_SHOWN);
                }
            } else {
                Logger.w(TAG, "onUpdateInfo - task isSuccessful:" + task.isSuccessful());
            }
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // The listener receives the raw button status on every reply, including -99 when the
            // extra is absent.
            int buttonStatus = intent.getIntExtra("buttonstatus", -99);
            if (listener != null) {
                listener.onButtonStatus(buttonStatus);
            }
            Logger.d(TAG, "responseAppUpdate buttonStatus: " + buttonStatus);
            // A button status means a dialog button was pressed. 101 is reported as update_now and
            // any other value as update_later, and the status branch below is skipped.
            if (buttonStatus != -99) {
                String buttonName = buttonStatus == BUTTON_UPDATE_NOW ? "update_now" : "update_later";
                BigPictureReporter.reportUpgradeClick(buttonName, latestVersion);
                return;
            }
            int status = intent.getIntExtra("status", -99);
            Logger.d(TAG, "responseAppUpdate status: " + status);
            // Status 3 clears the stored upgrade flag and then, being in the message table, also
            // shows its toast. For example, status 5 is unmapped and shows the generic error,
            // while -99 shows nothing.
            if (status == 3) {
                MagazineUtils2.INSTANCE.setHasAppUpgradeInfoToSp(appContext, false);
            }
            if (status == 7) {
                BigPictureReporter.reportPackageEvent(appContext, "12", "", "com.huawei.appmarket",
                    MagazinePageManager.getInstance().getCurrentBigPictureInfo().orElse(null));
                // The unlock type is recorded as "5.12" before the unlock request, and the dialog
                // waits for that request to complete.
                UnlockStateUtils.setUnlockType("5".concat(".").concat("12"));
                UnlockAction.requestUnLock(appContext)
                    .addOnCompleteListener(task -> handleUpdateTask(intent, task));
            } else if (upgradeMessages.get(status) != null) {
                showMessage(appContext, upgradeMessages.get(status));
            } else if (status != -99) {
                showMessage(appContext, appContext.getString(R.string.magazine_upgrade_request_error));
            }
        }
    };

    /**
     * With a null context the table is never created.
     */
    private void initUpgradeMessages(Context appContext) {
        if (appContext != null) {
            upgradeMessages = new HashMap<>();
            upgradeMessages.put(3, appContext.getString(R.string.magazine_no_upgrade_info));
            upgradeMessages.put(
                    2, appContext.getString(R.string.magazine_upgrade_net_error));
            upgradeMessages.put(
                    6, appContext.getString(R.string.magazine_upgrade_check_fail));
            upgradeMessages.put(
                    9, appContext.getString(R.string.magazine_upgrade_installing));
        }
    }

    private void showToast(Context context, Toast toast) {
        if (toast != null) {
            // Placed at the bottom with the toast_bottom offset. FLAG_SHOW_WHEN_LOCKED lets the
            // toast appear over the lock screen; if its window params can't be read, the toast is
            // still shown without the flag.
            toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelSize(R.dimen.toast_bottom));
            try {
                WindowManager.LayoutParams lp = ToastEx.getWindowParams(toast);
                lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            } catch (RuntimeException ex) {
                Logger.w(TAG, "can't get Toast window params");
            }
            toast.show();
        }
    }

    /**
     * Asks the update service whether a newer version is offered. The answer goes to updateListener,
     * which tells statusListener the button status.
     */
    public void checkUpdate(UpdateStatusListener statusListener) {
        setListener(statusListener);
        if (appContext == null) {
            Logger.w(TAG, "checkUpdate, context is null");
            return;
        }
        BigPictureReporter.reportCheckUpdate(appContext, false);
        MagazineUtils2.checkAppUpdate(appContext, updateListener::onUpdateInfo);
    }

    public void setListener(UpdateStatusListener listener) {
        this.listener = listener;
    }

    public void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The toast is built from the shared appContext, while the passed context only supplies
        // the bottom offset.
        Toast message2Show = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        showToast(context, message2Show);
    }

    public interface UpdateStatusListener {
        /**
         * button status
         */
        void onButtonStatus(int status);
    }
}
