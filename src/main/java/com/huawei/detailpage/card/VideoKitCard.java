/*
 * Video card that builds its view in code: a frame holding a full-size, centered play view and a
 * control view anchored at the bottom center. The play and control views are linked both ways. On
 * bind, data with a non-empty videoPath is handed to NetworkStateManager and then to
 * VideoKitBinder with the same views and the activity.
 */
package com.huawei.detailpage.card;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.detailpage.data.VideoKitData;
import com.huawei.detailpage.video.VideoKitControlView;
import com.huawei.detailpage.video.VideoKitPlayView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.HiLog;
import unnamed.NetworkStateManager;
import unnamed.VideoKitBinder;

@CardType(type = VideoKitCard.CARD_TYPE)
public class VideoKitCard extends BaseCard<VideoKitData> {
    /**
     * cardType
     */
    public static final String CARD_TYPE = "videoKitCard";

    /**
     * VideoKitCard's TAG
     */
    public static final String TAG = "VideoKitCard";

    VideoKitPlayView playView;

    VideoKitControlView controlView;

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext,
            ViewGroup viewGroup) {
        // All three views are created from the activity, not from the parent's context.
        FrameLayout videoLayout = new FrameLayout(flexibleLayoutContext.getActivity());
        playView = new VideoKitPlayView(flexibleLayoutContext.getActivity());
        playView.setIsFullScreen(false);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.gravity = Gravity.CENTER;
        videoLayout.addView(playView, videoParams);
        // The control view is given the play view here, and setController below links the play
        // view back to it.
        controlView = new VideoKitControlView(playView);
        FrameLayout.LayoutParams controllerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controllerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        videoLayout.addView(controlView, controllerParams);
        playView.setController(controlView);
        return videoLayout;
    }

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext,
            DataGroup cardLayoutNode, VideoKitData videoKitData) {
        // Null data is ignored silently, while an empty path is logged; in both cases the views
        // keep whatever they showed before.
        if (videoKitData == null) {
            return;
        }
        if (TextUtils.isEmpty(videoKitData.videoPath)) {
            HiLog.error(TAG, "video card need param 'videoPath'");
            return;
        }
        // The data is registered with the network state manager before binding, so it is stored
        // even if binding fails.
        NetworkStateManager.getInstance().setVideoData(videoKitData);
        VideoKitBinder.bind(playView, videoKitData, controlView,
                flexibleLayoutContext.getActivity());
    }
}
