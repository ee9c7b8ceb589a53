package com.huawei.materialui.cards.video.videoplayer;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Definition of video player, here defines basic info of a video play.
 *
 */
public interface VideoPlayer extends VideoController {

    /**
     * This either set a video resource with a uri or set a
     * remote video source with src
     *
     */
    public void setSrc(String src);

    /**
     * This either set a video resource with a uri or set a
     * remote video source with a uri object
     *
     */
    public void setSrc(Uri src);

    /**
     * Hold an image view to the video player, used as a poster of the video.
     *
     */
    public void holdPosterImage(ImageView view);


    /**
     * Configure whether the first frame of the video is shown as poster.
     *
     */
    public void setFirstFrameAsPoster(boolean is);

    /**
     * Configure whether to play a video repeatedly, if this
     * video views a certain source video.
     *
     */
    public void setLoop(boolean loop);

    /**
     * Configure whether to auto play a video when created.
     *
     */
    public void setAutoPlay(boolean autoPlay);

    /**
     * get video player current position
     *
     */
    public int getCurrentPosition();

    /**
     * get video player duration
     *
     */
    public int getDuration();

}
