package com.huawei.phoneservice.feedbackcommon.utils;

/**
 * The host's listener for the end of a feedback submission.
 */
public interface SubmitResultListener {
    /**
     * @param code 0 on success, -1 on failure or cancel
     * @param feedbackId the id the server gave the feedback; null on failure
     * @param problemId the problem the feedback belongs to
     * @param srCode the service request code
     * @param message the text shown to the user
     */
    void onSubmitResult(int code, String feedbackId, String problemId, String srCode, String message);
}
