package com.huawei.quickcard.exposure;

/**
 * The party to tell about the exposure of a quick card. The exposure state only keeps it; it
 * calls nothing on it.
 */
public interface IExposureCallback {
}
