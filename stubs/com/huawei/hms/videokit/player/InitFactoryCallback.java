// Stand-in for the video kit's factory initialisation callback.
package com.huawei.hms.videokit.player;

/**
 * Told whether the player factory could be set up.
 */
public interface InitFactoryCallback {
    void onSuccess(WisePlayerFactory factory);

    void onFailure(int errorCode, String msg);
}
