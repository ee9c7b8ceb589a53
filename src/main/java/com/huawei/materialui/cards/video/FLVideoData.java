/*
 * Data node for the video card holding poster and source paths plus four playback flags, each
 * field tagged with the label it is read under. Without a value, autoplay and controls default to
 * true and loop and muted to false, while posterPath and videoPath start null, and FLVideo skips
 * binding while videoPath is empty.
 */
package com.huawei.materialui.cards.video;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

/**
 * 视频数据
 */
public class FLVideoData extends LayoutNode {
    @FieldLabel("poster")
    String posterPath;
    /**
     * FLVideoView acts on https, file and res schemes for this path.
     */
    @FieldLabel("src")
    String videoPath;
    @FieldLabel("autoplay")
    boolean autoplay = true;
    @FieldLabel("controls")
    boolean controls = true;
    @FieldLabel("loop")
    boolean loop = false;
    @FieldLabel("muted")
    boolean muted = false;

    public FLVideoData(String type) {
        super(type);
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public boolean isControls() {
        return controls;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setControls(boolean controls) {
        this.controls = controls;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

}
