package com.huawei.phoneservice.feedbackcommon.utils;

/**
 * Told when marking a problem as read ended: error is null on success.
 */
public interface OnReadListener {
    void read(Throwable error, String problemId);
}
