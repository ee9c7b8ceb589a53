// Stand-in for ExoPlayer's VideoSize: a plain stand-in (the pixel size of the video).
package com.google.android.exoplayer2.video;

public final class VideoSize {
    public final int width;

    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
