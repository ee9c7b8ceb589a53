package unnamed;

/**
 * The app's {@link Logger} under the name the video views call it by.
 */
public final class HwLog extends Logger {
    private HwLog() {
    }
}
