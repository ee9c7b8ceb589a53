/*
 * Keeps static, process-wide state deciding which video listener plays: an insertion-ordered set
 * of play listeners whose first entry is the one to play, a set of listeners paused by hand that
 * addPlayListener keeps out, and the listener currently playing. Adding, removing or promoting a
 * listener recomputes the first entry and calls startPlaying, which calls onPlay only when that
 * listener's hashCode differs from the current one's. No method synchronizes on this state.
 */
package unnamed;

import java.util.LinkedHashSet;

public class VideoPlayManager {
    private static final String TAG = "OneVideoPlayManager";
    /**
     * paused and active are only read and written through their accessors; no other method here
     * changes them.
     */
    private static boolean paused;
    /**
     * Both sets become null after removeAllListeners; addManualPause and addPlayListener recreate
     * them, and the other methods test them with CollectionUtils.isEmpty before use.
     */
    private static LinkedHashSet<VideoPlayListener> manualPauseListeners = new LinkedHashSet<>();
    private static LinkedHashSet<VideoPlayListener> playListeners = new LinkedHashSet<>();
    private static VideoPlayListener currentListener;
    private static boolean active;

    private static void addListener(LinkedHashSet<VideoPlayListener> videoPlayListeners, VideoPlayListener imVideoPlayListener) {
        videoPlayListeners.add(imVideoPlayListener);
    }

    public static LinkedHashSet<VideoPlayListener> getManualPauseListeners() {
        return manualPauseListeners;
    }

    public static LinkedHashSet<VideoPlayListener> getPlayListeners() {
        return playListeners;
    }

    public static VideoPlayListener getCurrentListener() {
        return currentListener;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setManualPauseListeners(LinkedHashSet<VideoPlayListener> videoPlayListeners) {
        manualPauseListeners = videoPlayListeners;
    }

    public static void setPlayListeners(LinkedHashSet<VideoPlayListener> videoPlayListeners) {
        playListeners = videoPlayListeners;
    }

    public static void setCurrentListener(VideoPlayListener currentListener) {
        VideoPlayManager.currentListener = currentListener;
    }

    public static void setActive(boolean active) {
        VideoPlayManager.active = active;
    }

    public static void setPaused(boolean paused) {
        VideoPlayManager.paused = paused;
    }

    /**
     * Returns the oldest remaining entry, since LinkedHashSet iterates in insertion order.
     */
    public static VideoPlayListener getFirstPlayListener(){
        if (CollectionUtils.isEmpty(playListeners)) {
            return null;
        } else return playListeners.stream().findFirst().get();
    }

    public static void addPlayListener(VideoPlayListener videoPlayListener) {
        // A listener in the manual-pause set is ignored entirely and never played from here.
        if (!CollectionUtils.isEmpty(manualPauseListeners) && manualPauseListeners.contains(videoPlayListener))
            return;

        if (VideoPlayManager.playListeners == null)
            VideoPlayManager.playListeners = new LinkedHashSet<>();

        // An entry already present keeps its position, so the newly added listener plays only when
        // it is first in the set.
        if (VideoPlayManager.playListeners.add(videoPlayListener)) {
            Logger.info(TAG, "add imVideoPlayListener " + videoPlayListener.hashCode());
        }

        // Example: with {A} and A playing, adding B leaves A first, and startPlaying(A) returns at
        // once because A is current.
        VideoPlayListener next = getFirstPlayListener();
        if (next == null) return;
        Logger.info(TAG, "addVideoPlayListener: play imVideoPlayListener " + next.hashCode());
        startPlaying(next);
    }

    public static void removeAllListeners() {
        // Leaves paused and active untouched and calls onStop on no listener.
        VideoPlayManager.playListeners = null;
        VideoPlayManager.manualPauseListeners = null;
        VideoPlayManager.currentListener = null;

        Logger.info(TAG, "removeAllListeners");
    }

    public static void removePlayListener(VideoPlayListener videoPlayListener) {
        if (videoPlayListener == null || CollectionUtils.isEmpty(playListeners)) return;
        // Matches the current listener by hashCode, so clearing current here lets the next first
        // entry receive onPlay.
        if (VideoPlayManager.currentListener != null && videoPlayListener.hashCode() == VideoPlayManager.currentListener.hashCode()) {
            VideoPlayManager.currentListener = null;
        }

        // The removed listener gets no onStop call from this method.
        if (playListeners.remove(videoPlayListener)) {
            Logger.info(TAG, "releaseVideoPlayListener " + videoPlayListener.hashCode());
        }

        // Example: with {A, B} and A playing, removing A clears current, B becomes first and
        // startPlaying(B) calls B.onPlay.
        VideoPlayListener next = getFirstPlayListener();
        if (next == null) return;
        Logger.info(TAG, "releaseVideoPlayListener: play imVideoPlayListener " + next.hashCode());
        startPlaying(next);
    }

    public static void clearCurrent() {
        VideoPlayManager.currentListener = null;
    }

    /**
     * Only records the listener; it stays in playListeners and is not stopped, but later
     * addPlayListener calls for it are ignored.
     */
    public static void addManualPause(VideoPlayListener videoPlayListener) {
        if (VideoPlayManager.manualPauseListeners == null)
            VideoPlayManager.manualPauseListeners = new LinkedHashSet<>();

        if (VideoPlayManager.manualPauseListeners.add(videoPlayListener)) {
            Logger.info(TAG, "manual pause " + videoPlayListener);
        }
    }

    public static void removeManualPause(VideoPlayListener videoPlayListener) {
        if (CollectionUtils.isEmpty(manualPauseListeners)) return;
        if (VideoPlayManager.manualPauseListeners.remove(videoPlayListener)) {
            Logger.info(TAG, "remove imVideoManualPauseList " + videoPlayListener);
        }
    }

    public static boolean isManualPaused(VideoPlayListener videoPlayListener) {
        if (CollectionUtils.isEmpty(manualPauseListeners)) return false;
        return VideoPlayManager.manualPauseListeners.contains(videoPlayListener);
    }

    /**
     * Moves the given listener to the front: it is added first, then the old entries in order, and
     * LinkedHashSet drops the duplicate. Example: {A, B} with A playing and setPlayListener(B)
     * gives {B, A}, A.onStop, B.onPlay and current B. The manual-pause set is not consulted.
     */
    public static void setPlayListener(VideoPlayListener imVideoPlayListener) {
        VideoPlayListener prev = VideoPlayManager.getFirstPlayListener();
        LinkedHashSet<VideoPlayListener> listeners = new LinkedHashSet<>();
        listeners.add(imVideoPlayListener);

        if (!CollectionUtils.isEmpty(VideoPlayManager.playListeners)) {
            VideoPlayManager.playListeners.forEach(item -> addListener(listeners, item));
        }

        // Compares by identity, while startPlaying compares by hashCode.
        if (prev != null && prev != imVideoPlayListener) {
            prev.onStop();
        }

        VideoPlayManager.playListeners = listeners;

        VideoPlayListener next = VideoPlayManager.getFirstPlayListener();
        if (next == null) return;
        startPlaying(next);
    }

    public static void startPlaying(VideoPlayListener imVideoPlayListener) {
        // A different listener whose hashCode equals the current one's is not started, and the
        // previous current listener gets no onStop here.
        if (VideoPlayManager.currentListener != null && imVideoPlayListener.hashCode() == VideoPlayManager.currentListener.hashCode()) {
            return;
        }

        // onPlay runs before current is updated, so an exception from it leaves the previous
        // current in place.
        imVideoPlayListener.onPlay();
        VideoPlayManager.currentListener = imVideoPlayListener;
    }

    public interface VideoPlayListener {
        void onPlay();

        void onStop();

        void pause(int positionMs);

        void onComplete(int durationMs);

        void onLoaded();

    }
}
