package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.detailpage.VideoFullScreenActivity;
import com.huawei.detailpage.data.DeeplinkData;
import com.huawei.detailpage.data.VideoKitData;
import com.huawei.detailpage.video.VideoKitControlView;
import com.huawei.detailpage.video.VideoKitPlayView;

/**
 * Binds a clip to a play view and its control bar: path, poster, aspect ratio, volume, the
 * deeplink shown over the video and the control bar's full-screen button.
 */
public final class VideoKitBinder {
    private static final String VIDEO_CARD_TYPE = "videoKitCard";

    private VideoKitBinder() {
    }

    /**
     * Does nothing without a play view or a clip path.
     *
     * @param playView the play view
     * @param data the clip
     * @param controlView its control bar, may be null
     * @param activity the page that hosts the video
     */
    public static void bind(VideoKitPlayView playView, VideoKitData data, VideoKitControlView controlView,
        Activity activity) {
        if (playView == null || data == null || TextUtils.isEmpty(data.videoPath)) {
            return;
        }
        if (controlView != null) {
            playView.setController(controlView);
        }
        if (data.styleValue != null && data.styleValue.videoStyle != null
            && data.styleValue.videoStyle.aspectRatio > 0) {
            playView.setAspectRatio(data.styleValue.videoStyle.aspectRatio);
        }
        if (playView.getWisePlayer() != null) {
            playView.setVideoPath(data.videoPath);
        } else {
            // The player is made once the app's player factory is ready; the path waits for it.
            playView.setVideoPlayerReadyListener(new VideoKitPlayView.VideoKitPlayListener() {
                @Override
                public void onPlayerCreated() {
                    playView.setVideoPath(data.videoPath);
                }
            });
        }
        if (NetworkStateManager.getInstance().getCurrentPlayTime() == 0
            && !TextUtils.isEmpty(data.posterPath)) {
            playView.setPoster(data.posterPath);
        }
        if (controlView != null) {
            controlView.setWisePlayer(playView.getWisePlayer());
        }
        if (controlView != null && activity != null) {
            controlView.setControlViewCallBack(new VideoKitControlView.ControlViewCallback() {
                @Override
                public void onFullScreenClick() {
                    openFullScreen(activity, playView, controlView, data);
                }
            });
        }
        if (activity != null) {
            DeeplinkData deeplinkData = new DeeplinkData(VIDEO_CARD_TYPE);
            deeplinkData.setDeepLinks(data.deepLinks);
            deeplinkData.setDeeplinkText(data.deeplinkText);
            playView.bindDeeplink(activity, deeplinkData, null);
        }
    }

    /**
     * Plays the clip full screen from where the card is: the full-screen page reads the clip, its
     * time, play state and volume from the saved video state; the card pauses meanwhile.
     */
    private static void openFullScreen(Activity activity, VideoKitPlayView playView, VideoKitControlView controlView,
        VideoKitData data) {
        NetworkStateManager state = NetworkStateManager.getInstance();
        state.setVideoData(data);
        state.setCurrentPlayTime(controlView.getCurrentTime());
        state.setPlaying(playView.isPlaying());
        state.setVolume(playView.getVolumeScale());
        if (playView.isPlaying()) {
            controlView.setFullScreenMode(false);
        }
        activity.startActivity(new Intent(activity, VideoFullScreenActivity.class));
    }
}
