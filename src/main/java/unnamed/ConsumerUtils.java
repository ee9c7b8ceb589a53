package unnamed;

import java.util.function.BiConsumer;

/**
 * Runs callbacks so that a failing one is logged instead of breaking its caller.
 */
public final class ConsumerUtils {
    private static final String TAG = "ConsumerUtils";

    private ConsumerUtils() {
    }

    /**
     * @param consumer the callback, may be null
     * @param first its first argument
     * @param second its second argument
     * @return whether the callback ran without throwing
     */
    public static <T, U> boolean acceptSafely(BiConsumer<T, U> consumer, T first, U second) {
        if (consumer == null) {
            return false;
        }
        try {
            consumer.accept(first, second);
            return true;
        } catch (RuntimeException e) {
            Logger.e(TAG, "callback failed", e);
            return false;
        }
    }
}
