package unnamed;

/**
 * Whether the engine reads the safe area from the screen (on by default); off, the safe area is
 * empty.
 */
public final class FeatureConfig {
    private static final FeatureConfig INSTANCE = new FeatureConfig();

    private volatile boolean enabled = true;

    private FeatureConfig() {
    }

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
