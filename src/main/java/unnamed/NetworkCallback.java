package unnamed;

import com.huawei.hms.videokit.player.WisePlayer;

/**
 * Hears what a video player does: its view and player being ready, loading, playing, ending,
 * finishing and failing. Every method does nothing unless overridden. Some events have two names:
 * the one the play view calls hands on to the other one (onReady to onPlayerReady, onPlayFinished
 * to onExecutePlayFinished, onViewReady to wisePlayerFactoryReady), so a listener overrides either.
 */
public interface NetworkCallback {
    /**
     * The player failed.
     *
     * @param what the error code
     * @param extra the detail code
     */
    default void onError(int what, int extra) {
    }

    /**
     * The player has its source and can play.
     *
     * @param wisePlayer the player
     */
    default void onReady(WisePlayer wisePlayer) {
        onPlayerReady(wisePlayer);
    }

    default void onPlayerReady(WisePlayer wisePlayer) {
    }

    /**
     * The video played to its end.
     */
    default void onPlayEnd() {
    }

    /**
     * The video of this player played to its end.
     *
     * @param wisePlayer the player
     */
    default void onPlayerEnd(WisePlayer wisePlayer) {
    }

    /**
     * A play stopped after it ran for a while.
     *
     * @param wisePlayer the player
     * @param duration how long it played, in milliseconds
     */
    default void onPlayFinished(WisePlayer wisePlayer, long duration) {
        onExecutePlayFinished(wisePlayer, duration);
    }

    default void onExecutePlayFinished(WisePlayer wisePlayer, long duration) {
    }

    /**
     * @param wisePlayer the player
     * @param percent how much of the buffer is loaded
     */
    default void onLoadingUpdate(WisePlayer wisePlayer, int percent) {
    }

    /**
     * The first frame is playing.
     */
    default void onStartPlaying() {
    }

    /**
     * The play view has made its player and its surface.
     *
     * @param wisePlayer the player
     */
    default void onViewReady(WisePlayer wisePlayer) {
        wisePlayerFactoryReady(wisePlayer);
    }

    default void wisePlayerFactoryReady(WisePlayer wisePlayer) {
    }

    /**
     * The video was paused because of the network it would play over.
     */
    default void onVideoPaused() {
    }
}
