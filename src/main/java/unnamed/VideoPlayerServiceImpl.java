/*
 * Holds one VideoCache, VideoController and VideoPlayer, each set by its register method and
 * returned by its getter. A getter returns null until its register method runs, and registering
 * again replaces the earlier instance.
 */
package unnamed;

import com.huawei.materialui.cards.video.videoplayer.VideoCache;
import com.huawei.materialui.cards.video.videoplayer.VideoController;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayer;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayerService;

/**
 * The implementation of the {@link VideoPlayerService}.
 */
public class VideoPlayerServiceImpl implements VideoPlayerService {

    private VideoCache mVideoCache;

    private VideoController mVideoController;

    private VideoPlayer mVideoPlayer;

    @Override
    public VideoCache getVideoCache() {
        return mVideoCache;
    }

    @Override
    public VideoController getVideoController() {
        return mVideoController;
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void registerVideoCache(VideoCache videoCache) {
        // Passing null clears the cached entry, so later getVideoCache calls return null.
        mVideoCache = videoCache;
    }

    @Override
    public void registerVideoController(VideoController videoController) {
        mVideoController = videoController;
    }

    @Override
    public void registerVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }
}
