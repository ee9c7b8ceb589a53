package com.huawei.materialui.cards.video.videoplayer;

import unnamed.ControllerProvider;

/**
 * Definition of video controller, here defines basic info of controlling a video player
 *
 */
public interface VideoController extends ControllerProvider {

    /**
     * play a video
     */
    public void play();

    /**
     * pause a period of video
     */
    public void pause();

    /**
     *  stop playing a period of video
     */
    public void stop();
    /**
     * seek to a certain time point of the video
     *
     */
    public void seekTo(int time);

    /**
     * set volume of the video
     *
     */
    public void setVolume(float volume);

}
