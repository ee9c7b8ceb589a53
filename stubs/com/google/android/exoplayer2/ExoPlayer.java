// Stand-in for ExoPlayer's ExoPlayer: a plain stand-in (a player that can show video on a surface view).
package com.google.android.exoplayer2;

import android.view.SurfaceView;

public interface ExoPlayer extends Player {
    void setVideoSurfaceView(SurfaceView surfaceView);
}
