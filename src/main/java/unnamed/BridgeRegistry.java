package unnamed;

import androidx.annotation.NonNull;

/**
 * The methods that layout expressions and scripts call by name (see {@link BridgeAlias}).
 */
public final class BridgeRegistry {
    private BridgeRegistry() {
    }

    /**
     * A method called by name that runs in one phase of the evaluation.
     */
    public interface PhasedHandler extends EventBus.MethodInvoker {
        /**
         * The name of the method.
         */
        @NonNull
        String getName();

        /**
         * The phase of the evaluation in which it runs.
         */
        int phase();
    }
}
