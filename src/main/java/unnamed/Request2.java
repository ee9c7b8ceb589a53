package unnamed;

import com.bumptech.glide.request.Request;

/**
 * One image load: can be started, paused and cleared.
 */
public interface Request2 extends Request {
    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isCleared();
}
