package com.huawei.phoneservice.feedbackcommon.network;

import android.content.Context;

import java.io.File;

/**
 * Where the feedback part keeps its files on the device.
 */
public final class FeedbackWebConstants {
    private static final String ZIP_DIR = "feedback_zip";

    private FeedbackWebConstants() {
    }

    /**
     * The folder of the log zips that go with a feedback (made when missing).
     *
     * @param context the context
     * @return the folder's path
     */
    public static String getZipFilePath(Context context) {
        File dir = new File(context.getFilesDir(), ZIP_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return dir.getAbsolutePath();
        }
        return dir.getAbsolutePath();
    }
}
