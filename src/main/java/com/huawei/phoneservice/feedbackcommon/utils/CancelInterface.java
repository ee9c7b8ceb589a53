package com.huawei.phoneservice.feedbackcommon.utils;

/**
 * Cancels a running feedback upload.
 */
public interface CancelInterface {
    /**
     * @param isCancel true to stop the upload
     */
    void isCancel(boolean isCancel);
}
