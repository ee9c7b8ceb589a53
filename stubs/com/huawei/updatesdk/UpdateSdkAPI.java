// Stand-in for the app store's update SDK: a store that offers nothing. A check answers, on the
// main thread, that no update is there; the update dialog is never shown.
package com.huawei.updatesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class UpdateSdkAPI {
    /**
     * The status a check answers: no update is offered.
     */
    public static final int STATUS_NO_UPGRADE = 3;

    private static final String TAG = "UpdateSdkAPI";

    private UpdateSdkAPI() {
    }

    public static void checkTargetAppUpdate(Context context, String packageName, CheckUpdateCallBack callBack) {
        if (callBack == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("status", STATUS_NO_UPGRADE);
        result.putExtra("failcause", 0);
        result.putExtra("failreason", "no update offered for " + packageName);
        result.putExtra("compulsoryUpdateCancel", false);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(result));
    }

    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        Log.i(TAG, "no update to show");
    }
}
