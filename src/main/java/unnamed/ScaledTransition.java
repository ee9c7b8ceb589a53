package unnamed;

/**
 * Scale transition.
 *
 */
@MinApi(21)
public final class ScaledTransition extends AnimatorVisibility<ScaleConfig> {

    /**
     * Default scale factor.
     */
    private static final float DEFAULT_SCALE = 0.85f;

    private final boolean mirrored;

    /**
     * Construct an instance of {@code ScaledTransition}.
     *
     * @param mirrored flag passed to the scale config
     */
    public ScaledTransition(boolean mirrored) {
        // The config comes from a static helper because the super call has to be the first
        // statement.
        super(buildConfig(mirrored), createRenderer());
        this.mirrored = mirrored;
    }

    /**
     * Start and end scale are both 0.85; mirrored is passed through as ScaleConfig's inversed
     * flag.
     */
    private static ScaleConfig buildConfig(boolean mirrored) {
        boolean inversed = mirrored;
        ScaleConfig config = new ScaleConfig(inversed);
        config.setEndScale(DEFAULT_SCALE);
        config.setStartScale(DEFAULT_SCALE);
        return config;
    }

    private static TransitionRenderer createRenderer() {
        return new BasicTransitionRenderer();
    }

    /**
     * @return the flag given to the constructor
     */
    public boolean isMirrored() {
        return mirrored;
    }
}
