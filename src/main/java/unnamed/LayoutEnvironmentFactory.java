package unnamed;

import android.content.Context;

/**
 * Makes the layout environment of a context.
 */
public final class LayoutEnvironmentFactory {
    private static final LayoutEnvironmentFactory INSTANCE = new LayoutEnvironmentFactory();

    private LayoutEnvironmentFactory() {
    }

    public static LayoutEnvironmentFactory getInstance() {
        return INSTANCE;
    }

    public LayoutEnvironment create(Context context) {
        return LayoutEnvironment.of(context);
    }
}
