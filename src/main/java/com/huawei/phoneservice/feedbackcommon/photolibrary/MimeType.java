package com.huawei.phoneservice.feedbackcommon.photolibrary;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Kinds of media the feedback pages show.
 */
public final class MimeType {
    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));

    private MimeType() {
    }

    /**
     * Whether the URL's file name has an image extension; the query part is not looked at.
     */
    public static boolean isImageFromUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return false;
        }
        return IMAGE_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
