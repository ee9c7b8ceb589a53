package unnamed;

/**
 * Base for listeners notified of animation updates.
 */
public abstract class AbstractPositionListener implements BaseAnimation.UpdateListener {
    /**
     * Redeclared abstract so every subclass must supply the update callback.
     */
    @Override
    public abstract void onAnimationUpdate(BaseAnimation animation, float value, float velocity);
}
