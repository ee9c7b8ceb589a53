// Stand-in for the ad service's video state listener.
package com.huawei.openalliance.ad.media.listener;

import com.huawei.openalliance.ad.media.MediaPlayerAgent;

public interface MediaStateListener {
    void onMediaStart(MediaPlayerAgent mediaPlayerAgent, int playTime);

    void onMediaPause(MediaPlayerAgent mediaPlayerAgent, int playTime);

    void onMediaStop(MediaPlayerAgent mediaPlayerAgent, int playTime);

    void onMediaCompletion(MediaPlayerAgent mediaPlayerAgent, int playTime);

    void onProgress(int percentage, int playTime);
}
