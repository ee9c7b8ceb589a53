package com.huawei.keyguard.exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import unnamed.Logger;

/**
 * Reads EXIF text out of a picture stream.
 */
public final class ExifReader {
    private static final String TAG = "ExifReader";

    private ExifReader() {
    }

    /**
     * Reads the user comment of a picture and closes the stream.
     *
     * @param inputStream picture data
     * @return the user comment, or null when the picture has none or can't be read
     */
    public static String readUserComment(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try (InputStream in = inputStream) {
            return new ExifInterface(in).getAttribute(ExifInterface.TAG_USER_COMMENT);
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG, "readUserComment failed: " + e.getClass().getSimpleName());
            return null;
        }
    }
}
