package unnamed;

/**
 * Base for listeners notified of animation updates.
 */
public abstract class AbstractPositionListener implements ValueAnimation.UpdateListener {
    /**
     * Redeclared abstract so every subclass must supply the update callback.
     */
    @Override
    public abstract void onAnimationUpdate(ValueAnimation animation, float value, float velocity);
}
