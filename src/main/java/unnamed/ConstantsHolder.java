/*
 * Groups integer constants: a delay and retry count, and four states numbered 0 to 3.
 */
package unnamed;

public class ConstantsHolder {
    public static interface Limits
    {
        int DELAY_MS = 500;
        int RETRY_COUNT = 3;
    }
    public static interface Modes
    {
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_PAUSED = 2;
        int STATE_DONE = 3;
    }
}
