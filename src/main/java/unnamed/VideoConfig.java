package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.hms.videokit.player.WisePlayer;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.view.video.VideoAsyncPlayView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video players of the pages, one per picture key: the main page's background card makes the
 * player of its picture and shows it, the detail page takes the same play view into its own
 * container and hands it back. Keeps each key's video url, its play view (with its player thread),
 * the listeners registered through it and the last frame taken from it.
 */
public final class VideoConfig {
    private static final String TAG = "VideoConfig";

    private static final VideoConfig INSTANCE = new VideoConfig();

    private final Map<Integer, VideoAsyncPlayView> videoViews = new ConcurrentHashMap<>();

    private final Map<Integer, String> videoUrls = new ConcurrentHashMap<>();

    private final Map<Integer, Bitmap> frames = new ConcurrentHashMap<>();

    private final Map<Integer, List<ListenerBridge>> bridges = new ConcurrentHashMap<>();

    private final Map<Integer, WeakReference<Activity>> owners = new ConcurrentHashMap<>();

    private VideoConfig() {
    }

    public static VideoConfig getInstance() {
        return INSTANCE;
    }

    /**
     * A picture's detail page plays its video when the picture's card carries one.
     *
     * @param cardInfo the picture's card
     * @return whether the detail page plays a video
     */
    public boolean shouldPlayVideo(Optional<BigPictureInfo.CardInfo> cardInfo) {
        return cardInfo != null && cardInfo.flatMap(BigPictureInfo.CardInfo::getCardData)
                .map(ComboPictureInfoBean::getVideo).isPresent();
    }

    /**
     * Makes the play view and player of a key; an earlier one of the key should be released first.
     *
     * @param context the context of the page that shows it
     * @param key the picture key
     * @param listener hears the player, may be null
     */
    public void createPlayer(Context context, int key, NetworkCallback listener) {
        if (context == null) {
            Logger.warn(TAG, "createPlayer context is null, key:" + key);
            return;
        }
        VideoAsyncPlayView old = videoViews.remove(key);
        if (old != null) {
            releaseView(old);
        }
        VideoAsyncPlayView view = new VideoAsyncPlayView(context, new PlayerExecutor("video-player-" + key), listener);
        videoViews.put(key, view);
        String url = videoUrls.get(key);
        if (!TextUtils.isEmpty(url)) {
            view.setVideoPath(url);
        }
        Logger.info(TAG, "createPlayer key:" + key);
    }

    public boolean isPlayerCreated(int key) {
        return getPlayer(key) != null;
    }

    public boolean hasPlayer(int key) {
        return isPlayerCreated(key);
    }

    public WisePlayer getPlayer(int key) {
        VideoAsyncPlayView view = videoViews.get(key);
        return view == null ? null : view.getWisePlayer();
    }

    public VideoAsyncPlayView getVideoView(int key) {
        return videoViews.get(key);
    }

    public boolean containsVideoView(int key) {
        return videoViews.containsKey(key);
    }

    /**
     * Sets the url of a key's video and hands it to its player when there is one.
     *
     * @param url the url
     * @param key the picture key
     */
    public void setVideoUrl(String url, int key) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoUrls.put(key, url);
        VideoAsyncPlayView view = videoViews.get(key);
        if (view != null) {
            view.setVideoPath(url);
        }
    }

    /**
     * Moves a key's play view into a container (out of the one it was in).
     *
     * @param container the container
     * @param key the picture key
     */
    public void attachVideoView(ViewGroup container, int key) {
        VideoAsyncPlayView view = videoViews.get(key);
        if (container == null || view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent == container) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindContainer(ViewGroup container, int key) {
        attachVideoView(container, key);
    }

    /**
     * A page that showed a key's play view gives it back: the view leaves that page's window, so
     * the page that shows the key next can take it.
     *
     * @param key the picture key
     * @param activity the page giving it back
     */
    public void attachActivity(int key, Activity activity) {
        if (activity == null) {
            return;
        }
        owners.put(key, new WeakReference<>(activity));
        VideoAsyncPlayView view = videoViews.get(key);
        if (view != null && view.getParent() instanceof ViewGroup
                && ((ViewGroup) view.getParent()).getContext() == activity) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void startPlay(int key, boolean notifyDelayTime) {
        VideoAsyncPlayView view = videoViews.get(key);
        if (view != null) {
            view.play(notifyDelayTime);
        }
    }

    public void playVideo(int key) {
        startPlay(key, false);
    }

    public void resume(int key) {
        startPlay(key, false);
    }

    public void pause(int key) {
        VideoAsyncPlayView view = videoViews.get(key);
        if (view != null) {
            view.pause();
        }
    }

    public void pauseVideo(int key) {
        pause(key);
    }

    /**
     * Stops a key's video where it is and keeps its frame, so a page can show it still.
     *
     * @param key the picture key
     */
    public void stopVideo(int key) {
        pause(key);
        getCurrentFrame(key);
    }

    /**
     * Stops a key's player when it plays the given video.
     *
     * @param url the video url
     * @param key the picture key
     */
    public void stopPlayer(String url, int key) {
        if (TextUtils.equals(url, videoUrls.get(key))) {
            pause(key);
        }
    }

    /**
     * Takes the frame a key's play view shows now and keeps it.
     *
     * @param key the picture key
     * @return the frame, or null when there is none
     */
    public Bitmap getCurrentFrame(int key) {
        VideoAsyncPlayView view = videoViews.get(key);
        Bitmap frame = view == null ? null : view.getCurPlayingBitmap();
        if (frame != null) {
            frames.put(key, frame);
        }
        return frame;
    }

    /**
     * @param key the picture key
     * @return the kept frame of a key, else the one it shows now
     */
    public Bitmap getCachedBitmap(int key) {
        Bitmap frame = frames.get(key);
        return frame != null ? frame : getCurrentFrame(key);
    }

    public boolean hasCache(int key) {
        return frames.containsKey(key);
    }

    public void releaseFrame(int key) {
        frames.remove(key);
    }

    /**
     * Adds a listener to a key's player. The listener also hears the end of the video with its
     * player ({@link NetworkCallback#onPlayerEnd}).
     *
     * @param context the page that listens
     * @param key the picture key
     * @param listener the listener
     */
    public void registerPlayerListener(Context context, int key, NetworkCallback listener) {
        VideoAsyncPlayView view = videoViews.get(key);
        if (view == null || listener == null) {
            Logger.warn(TAG, "registerPlayerListener no video view, key:" + key);
            return;
        }
        ListenerBridge bridge = new ListenerBridge(view, listener);
        bridges.computeIfAbsent(key, k -> new ArrayList<>()).add(bridge);
        view.addListener(bridge);
    }

    /**
     * Removes a listener from a key's player, also one registered through
     * {@link #registerPlayerListener}.
     *
     * @param key the picture key
     * @param listener the listener
     */
    public void detachListener(int key, NetworkCallback listener) {
        VideoAsyncPlayView view = videoViews.get(key);
        List<ListenerBridge> keyBridges = bridges.get(key);
        if (keyBridges != null) {
            keyBridges.removeIf(bridge -> {
                if (bridge.listener != listener) {
                    return false;
                }
                if (view != null) {
                    view.removeListener(bridge);
                }
                return true;
            });
        }
        if (view != null) {
            view.removeListener(listener);
        }
    }

    /**
     * Releases a key's player and play view; its url and kept frame stay.
     *
     * @param key the picture key
     */
    public void releasePlayer(int key) {
        VideoAsyncPlayView view = videoViews.remove(key);
        bridges.remove(key);
        owners.remove(key);
        if (view != null) {
            releaseView(view);
            Logger.info(TAG, "releasePlayer key:" + key);
        }
    }

    /**
     * Releases every player and forgets everything kept.
     */
    public void release() {
        for (Integer key : new ArrayList<>(videoViews.keySet())) {
            releasePlayer(key);
        }
        videoUrls.clear();
        frames.clear();
        bridges.clear();
        owners.clear();
    }

    private static void releaseView(VideoAsyncPlayView view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.release();
    }

    /**
     * Hands a player's events on to a listener, and the end of the video also with its player.
     */
    private static final class ListenerBridge implements NetworkCallback {
        private final VideoAsyncPlayView view;

        private final NetworkCallback listener;

        ListenerBridge(VideoAsyncPlayView view, NetworkCallback listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onError(int what, int extra) {
            listener.onError(what, extra);
        }

        @Override
        public void onReady(WisePlayer wisePlayer) {
            listener.onReady(wisePlayer);
        }

        @Override
        public void onPlayEnd() {
            listener.onPlayEnd();
            listener.onPlayerEnd(view.getWisePlayer());
        }

        @Override
        public void onPlayFinished(WisePlayer wisePlayer, long duration) {
            listener.onPlayFinished(wisePlayer, duration);
        }

        @Override
        public void onLoadingUpdate(WisePlayer wisePlayer, int percent) {
            listener.onLoadingUpdate(wisePlayer, percent);
        }

        @Override
        public void onStartPlaying() {
            listener.onStartPlaying();
        }

        @Override
        public void onViewReady(WisePlayer wisePlayer) {
            listener.onViewReady(wisePlayer);
        }
    }
}
