// Stand-in for ExoPlayer's ExoPlaybackException: a plain stand-in (why playback failed).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    private static final long serialVersionUID = 1L;

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
