/*
 * Enum singleton that tags an existing file with a SecurityLevel label through the platform
 * file-protection policy manager. setLabel gives up on a missing manager, an empty path or value,
 * or an absent file. It then reads the current label and writes only when the value differs.
 */
package com.huawei.keyguard.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.fileprotect.HwSfpPolicyManager;

import java.io.File;

import unnamed.Logger;

public enum HwSfpPolicyManagerHelper {

    INSTANCE;

    private static final String TAG = "HwSfpPolicyManagerHelper";

    private final HwSfpPolicyManager mHwSfpPolicyManager = HwSfpPolicyManager.getDefault();

    /**
     * 给文件打标
     */
    public void setLabel(Context context, String srcPath, String value) {
        if (mHwSfpPolicyManager == null || TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(value)) {
            Logger.d(TAG, "setLabel-args error");
            return;
        }

        if (!new File(srcPath).exists()) {
            Logger.d(TAG, "setLabel-file not exists");
            return;
        }
        try {
            String label = mHwSfpPolicyManager.getLabel(context,srcPath, "SecurityLevel");
            if (value.equals(label)) {
                Logger.d(TAG, "the label:" + label + "has been set");
                return;
            }
            boolean result = mHwSfpPolicyManager.setLabel(context,srcPath, "SecurityLevel", value, 0);
            Logger.d(TAG, "set label result:" + result);
        } catch (NoSuchMethodError error) {
            Logger.e(TAG, "setLabel, NoSuchMethodError");
        }
    }
}
