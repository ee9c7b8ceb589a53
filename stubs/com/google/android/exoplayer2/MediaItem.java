// Stand-in for ExoPlayer's MediaItem: a plain stand-in (the address of what is played).
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    private final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }

    public Uri getUri() {
        return uri;
    }
}
