// Stand-in for the ad service's video buffering listener.
package com.huawei.openalliance.ad.media.listener;

public interface MediaBufferListener {
    void onBufferUpdate(int percentage);

    void onBufferingEnd();

    void onBufferingStart();
}
