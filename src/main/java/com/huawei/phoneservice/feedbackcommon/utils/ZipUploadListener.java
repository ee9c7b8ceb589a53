package com.huawei.phoneservice.feedbackcommon.utils;

/**
 * Told how packing and sending the log zip of a feedback went.
 */
public interface ZipUploadListener {
    /**
     * The logs were packed into a zip.
     *
     * @param zipFileName the zip's name without ".zip"
     * @param size its length, 0 when there was nothing to pack
     */
    void onZipCompressed(String zipFileName, long size);

    /**
     * The zip reached the server.
     *
     * @param logsId the id the server gave it
     */
    void onZipUploaded(String logsId);

    /**
     * The zip could not be sent.
     *
     * @param message why
     */
    void onZipFailed(String message);
}
