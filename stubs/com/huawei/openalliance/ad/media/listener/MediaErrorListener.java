// Stand-in for the ad service's video error listener.
package com.huawei.openalliance.ad.media.listener;

import com.huawei.openalliance.ad.media.MediaPlayerAgent;

public interface MediaErrorListener {
    void onError(MediaPlayerAgent mediaPlayerAgent, int playTime, int what, int extra);
}
