package unnamed;

import android.content.Context;

/**
 * Decides what a video player should open for a video url: the url itself or a cached copy.
 */
public interface VideoCache {
    /**
     * @param url the video's url
     * @param context any context
     * @return the url or path to play
     */
    Task<String> cache(String url, Context context);
}
