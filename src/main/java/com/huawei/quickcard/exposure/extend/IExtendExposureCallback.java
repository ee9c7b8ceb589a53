package com.huawei.quickcard.exposure.extend;

/**
 * Told when the exposure of a quick card changes, with the share of its area that is visible
 * (0 to 100).
 */
public interface IExtendExposureCallback {
    void onExposureChanged(boolean visible, int visiblePercent);
}
