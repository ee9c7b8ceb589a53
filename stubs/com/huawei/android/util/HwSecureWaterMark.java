// Stand-in for the platform's HwSecureWaterMark: a small working replacement (the watermark service is off on
// this device: adding one is not supported).
package com.huawei.android.util;

import android.graphics.Bitmap;

public class HwSecureWaterMark {
    private HwSecureWaterMark() {
    }

    public static boolean isWatermarkEnable() {
        return false;
    }

    public static Bitmap addWatermark(Bitmap bitmap) {
        throw new NoExtAPIException("watermark not supported");
    }
}
