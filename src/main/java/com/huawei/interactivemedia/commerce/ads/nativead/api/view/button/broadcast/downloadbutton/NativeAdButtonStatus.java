/*
 * Maps the integer status a native ad's download button reports to a constant; the video view
 * waits for READY before it sizes its replay button.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.broadcast.downloadbutton;

import androidx.annotation.NonNull;

public enum NativeAdButtonStatus {
    UNKNOWN(0),
    READY(1);

    private final int status;

    @NonNull
    public static NativeAdButtonStatus valueOf(int status) {
        // This is a linear scan over both constants, and any code other than 0 or 1 falls back to
        // UNKNOWN, so the result is never null.
        for (NativeAdButtonStatus value : NativeAdButtonStatus.values()) {
            if (value.getStatus() == status) {
                return value;
            }
        }
        return UNKNOWN;
    }

    private NativeAdButtonStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
