// Stand-in for the ad service's video view of a native ad. The stand-in has no video player: an
// ad's video cannot be played, so play() reports the error "unknown play status" (-1) to the
// error listeners and the view stays still.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.media.MediaPlayerAgent;
import com.huawei.openalliance.ad.media.listener.MediaBufferListener;
import com.huawei.openalliance.ad.media.listener.MediaErrorListener;
import com.huawei.openalliance.ad.media.listener.MediaStateListener;

import java.util.ArrayList;
import java.util.List;

public class NativePureVideoView extends FrameLayout {
    private static final int ERROR_UNKNOWN_STATUS = -1;

    private final MediaPlayerAgent agent = new MediaPlayerAgent();

    private final List<MediaBufferListener> bufferListeners = new ArrayList<>();

    private final List<MediaErrorListener> errorListeners = new ArrayList<>();

    private final List<MediaStateListener> stateListeners = new ArrayList<>();

    private INativeAd nativeAd;

    private int preferStartPlayTime;

    private boolean muted;

    public NativePureVideoView(Context context) {
        super(context);
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void addMediaBufferListener(MediaBufferListener listener) {
        bufferListeners.add(listener);
    }

    public void addMediaErrorListener(MediaErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addMediaStateListener(MediaStateListener listener) {
        stateListeners.add(listener);
    }

    public void muteSound() {
        muted = true;
    }

    public void setPreferStartPlayTime(int playTime) {
        this.preferStartPlayTime = Math.max(0, playTime);
    }

    /**
     * There is no player: every error listener is told the video cannot be played.
     */
    public void play(boolean auto) {
        for (MediaErrorListener listener : new ArrayList<>(errorListeners)) {
            listener.onError(agent, preferStartPlayTime, ERROR_UNKNOWN_STATUS, 0);
        }
    }

    public void pause() {
    }

    public boolean isPlaying() {
        return false;
    }

    /**
     * Where playing would start; nothing is ever played.
     */
    public int getPlayedTime() {
        return preferStartPlayTime;
    }

    public void destroyView() {
        bufferListeners.clear();
        errorListeners.clear();
        stateListeners.clear();
        nativeAd = null;
    }
}
