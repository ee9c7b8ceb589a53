// Stand-in for the platform's file protection policy manager: keeps the labels set on files for
// the life of the process (the host has no file protection levels of its own).
package com.huawei.fileprotect;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HwSfpPolicyManager {
    private static final HwSfpPolicyManager DEFAULT = new HwSfpPolicyManager();

    private final Map<String, String> labels = new HashMap<>();

    public static HwSfpPolicyManager getDefault() {
        return DEFAULT;
    }

    public synchronized String getLabel(Context context, String path, String labelName) {
        return labels.get(path + "\u0000" + labelName);
    }

    public synchronized boolean setLabel(Context context, String path, String labelName, String value, int flag) {
        if (path == null || labelName == null || value == null || !new java.io.File(path).exists()) {
            return false;
        }
        labels.put(path + "\u0000" + labelName, value);
        return true;
    }
}
