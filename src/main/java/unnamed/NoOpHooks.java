/*
 * Static lifecycle, progress and error hooks whose bodies are empty, so calling any of them has no
 * effect.
 */
package unnamed;

public class NoOpHooks
{
    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onProgress(int progress) {
    }

    public static void onRetry(int progress) {
    }

    public static void onError(int error) {
    }

    public static void onEvent(String error) {
    }
}
