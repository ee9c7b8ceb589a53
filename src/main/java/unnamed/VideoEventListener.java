package unnamed;

/**
 * Told what happens to a native ad's video.
 */
public interface VideoEventListener {
    void onLoading();

    void onLoaded();

    /**
     * @param playType how it started: by the user, automatically or as a replay
     */
    void onStart(int playType);

    /**
     * @param playTime where it was paused, in ms
     * @param pauseType why it was paused
     */
    void onPause(int playTime, int pauseType);

    void onStop(int playTime);

    void onComplete(int playTime);

    /**
     * @param errorCode one of the codes of VideoErrorCodeEnum
     */
    void onError(int errorCode);

    void onBufferingStart();

    void onBufferingEnd();
}
