/*
 * Menu item that, when clicked in the main activity, registers updateListener with MagazineUtils2
 * to receive the result of an update check as an Intent. The listener first handles button-status
 * intents by reporting which of two choices was made. Otherwise it reads a status code: status 3
 * clears the stored upgrade flag, and status 7 reports an event, requests unlock and, on success,
 * shows the update dialog. Other statuses show a toast from messageMap or a generic error. The
 * constructor stores the context and fills messageMap, and the listener relies on both.
 */
package com.huawei.keyguard.view.popview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.keyguard.magazine.mainpage.MagazineMainActivity;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseMenuItem;
import unnamed.IntentUtils;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineUtils2;
import unnamed.Task;
import unnamed.UnlockAction;
import unnamed.UnlockStateUtils;
import unnamed.UpdateInfoListener;

public class MenuItemUpdate extends BaseMenuItem {
    private static final String TAG = "MenuItemInfo-Update";

    private static final String APP_MARKET_PACKAGE = "com.huawei.appmarket";

    /**
     * Filled only when the constructor's context is non-null. Status 3 is both handled above and
     * mapped here, so it also shows its toast.
     */
    private Map<Integer, String> messageMap;

    /**
     * Taken from the upgrade info shown in the dialog, and sent with later button-click reports.
     */
    private String latestVersion = null;

    private Context context;

    private final UpdateInfoListener updateListener = new UpdateInfoListener() {
        @Override
        public void onUpdateInfo(Intent intent) {
            // -99 is the default when the extra is absent, which marks an intent carrying no
            // button status.
            int buttonStatus = intent.getIntExtra("buttonstatus", -99);
            Logger.info(TAG, "responseAppUpdate buttonStatus: " + buttonStatus);
            if (buttonStatus != -99) {
                String buttonStatusInfo =
                        (buttonStatus == 101) ? "update_now" : "update_later";
                BigPictureReporter.reportUpgradeClick(buttonStatusInfo, latestVersion);
                return;
            }
            int status = intent.getIntExtra("status", -99);
            Logger.info(TAG, "responseAppUpdate status: " + status);
            if (status == 3) {
                // no upgrade info, flag has upgrade info should be updated.
                MagazineUtils2.INSTANCE
                        .setHasAppUpgradeInfoToSp(context, false);
            }
            if (status == 7) {
                BigPictureReporter.reportPackageEvent(context,
                        "12", "",
                        APP_MARKET_PACKAGE,
                        MagazinePageManager.getInstance().getCurrentPictureInfo().orElse(null));
                String updateType =
                        "5" + "." + "12";
                // Unlock comes first; the dialog is shown only from the completion callback once
                // the unlock task finishes.
                UnlockStateUtils.setUnlockType(updateType);
                // 请求解锁，成功后显示更新弹窗
                UnlockAction.requestUnLock(context)
                        .addOnCompleteListener(task -> showUpdateResult(intent, task));
            } else if (messageMap.get(status) != null) {
                // mapped message.
                showToast(context, messageMap.get(status));
            } else if (status != -99) {
                // Reached for any status that is present but has no mapped message; a missing
                // status (-99) shows nothing.
                showToast(context, context.getString(R.string.magazine_upgrade_request_error));
            }
        }

        private void showUpdateResult(Intent intent, Task task) {
            // Requires both a successful unlock and a main-activity context. Only the first entry
            // of the update info list is used.
            if (task.isSuccessful() && (context instanceof MagazineMainActivity)) {
                ApkUpgradeInfo info = (ApkUpgradeInfo) IntentUtils.getParcelableArrayListExtra(intent,
                        "updatesdk_update_info_list").get(0);
                MagazineUtils2.INSTANCE.setAppVersionToSp(context,
                        info.getVersionCode_());
                latestVersion = info.getVersion_();
                info.setDevType_(0);
                Logger.info(TAG, "onUpdateInfo showUpdateDialog");
                UpdateSdkAPI.showUpdateDialog(context, info, false);
            } else {
                Logger.warn(TAG, "onUpdateInfo " + "- task isSuccessful:" + task.isSuccessful()
                        + ",mContext instanceof MagazineMainActivity:" + (context
                        instanceof MagazineMainActivity));
            }
        }
    };

    public MenuItemUpdate(Context context) {
        this.context = context;
        setItemTag(5);
        setContentDescriptionRes(R.string.accessibility_magazine_info_update);
        setEnabled(true);
        initMessages(this.context);
    }

    private void initMessages(Context context) {
        if (context == null) {
            return;
        }
        messageMap = new HashMap<>();
        messageMap.put(3, context.getString(R.string.magazine_no_upgrade_info));
        messageMap.put(2, context.getString(R.string.magazine_upgrade_net_error));
        messageMap.put(6, context.getString(R.string.magazine_upgrade_check_fail));
        messageMap.put(9, context.getString(R.string.magazine_upgrade_installing));
    }

    /**
     * Returns quietly for a null context or empty text. The parameter only gates the call; the
     * toast is built with the stored context.
     */
    private void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        displayToast(context, Toast.makeText(this.context, text,
                        Toast.LENGTH_SHORT));
    }

    @Override
    public void onClick(Context context, BigPictureInfo pictureInfo) {
        super.onClick(context, pictureInfo);
        if (context instanceof MagazineMainActivity) {
            // Outside the main activity the click runs only the base behaviour, and no update
            // listener is registered.
            MagazineUtils2.setAppUpdateListener(context, updateListener);
        }
    }
}
