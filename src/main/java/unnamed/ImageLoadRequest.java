package unnamed;

import com.bumptech.glide.request.Request;

/**
 * One image load: can be started, paused and cleared.
 */
public interface ImageLoadRequest extends Request {
    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isCleared();
}
