/*
 * Card of type "video" that creates an FLVideoView and copies the playback flags, source and
 * poster from an FLVideoData node into it when bound. Binding stops without changes if the data is
 * null, the source is empty, or no player was registered. getController hands out the view's
 * player, so createView must have run before it is called.
 */
package com.huawei.materialui.cards.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.BaseCard;
import unnamed.ControllerProvider;
import unnamed.HiLog;
import androidx.annotation.NonNull;

/**
 * 基础控件，传入视频URL和投放展示参数进行显示
 */
public class FLVideo extends BaseCard<FLVideoData> implements ControllerProvider {
    public static final String TYPE_NAME = "video";

    FLVideoView videoView;

    @NonNull
    @Override
    public Object getController() {
        // This is the player that FLVideoView fetched from the registered VideoPlayerService when
        // it was built.
        return videoView.getVideoPlayer();
    }

    @Override
    protected View createView(FlexibleLayoutContext context, ViewGroup parent) {
        videoView = new FLVideoView(context.getContext());
        return videoView;
    }

    @Override
    protected void bindData(FlexibleLayoutContext context, DataGroup parent, FLVideoData data) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getVideoPath())) {
            // 'src' is the label under which FLVideoData holds videoPath.
            HiLog.debug(TYPE_NAME, "video card need param 'src'");
            return;
        }
        // Without a registered player the view has nothing to set, so binding stops here too.
        if (videoView.getVideoPlayer() == null) {
            return;
        }
        // The flags reach the player before the source and poster are set; setControls may also
        // add or remove the registered controller view.
        videoView.setAutoPlay(data.isAutoplay());
        videoView.setControls(data.isControls());
        videoView.setLoop(data.isLoop());
        videoView.setMuted(data.isMuted());
        videoView.setVideoPath(data.getVideoPath());
        videoView.setPoster(data.getPosterPath());
    }
}
