package unnamed;

import android.os.Message;

/**
 * Callbacks for fragment lifecycle messages. Each receives the Message signalling start, stop,
 * pause or resume.
 */
public interface MessageHandler {
    /**
     * process start of fragment message
     *
     * @param msg message
     */
    void handleStart(Message msg);

    /**
     * process stop of fragment message
     *
     * @param msg message
     */
    void handleStop(Message msg);

    /**
     * process pause of fragment message
     *
     * @param msg message
     */
    void handlePause(Message msg);

    /**
     * process resume of fragment message
     *
     * @param msg message
     */
    void handleResume(Message msg);
}
