package unnamed;

/**
 * Spring-driven animation whose motion is computed by a {@link SpringModel}.
 */
public class SpringAnimation extends BaseAnimation<SpringAnimation> {

    private static final float MILLIS_PER_SECOND = 1000;

    /**
     * Constructs a SpringAnimation for the given object with the given spring model.
     *
     * @param object object whose value is to be animated
     * @param property spring model that drives the animation
     */
    public SpringAnimation(ValueHolder object,
            SpringModel property) {
        super(object, property);
        // Copy this animation's value threshold into the model so both use the same value.
        property.setValueThreshold(getValueThreshold());
    }

    /**
     * Constructs a SpringAnimation on {@link AnimProperties#DEFAULT_PROPERTY} with a new
     * {@link SpringModel} built from the given values.
     */
    public SpringAnimation(float startValue, float finalPosition) {
        super(AnimProperties.DEFAULT_PROPERTY, new SpringModel(startValue, finalPosition));
        // getModel() returns the spring passed to super, so this cast holds.
        SpringModel spring = ((SpringModel) getModel());
        spring.setValueThreshold(getValueThreshold());
    }

    /**
     * Constructs a SpringAnimation for the given property with a new {@link SpringModel}
     * built from the given values.
     *
     * @param object property to be animated
     */
    public <K> SpringAnimation(AnimProperty<K> object,
            float startValue, float finalPosition) {
        super(object, new SpringModel(startValue, finalPosition));
        SpringModel spring = ((SpringModel) getModel());
        spring.setValueThreshold(getValueThreshold());
    }

    @Override
    protected float getBaseValue() {
        return getValue();
    }

    /**
     * Returns the position, velocity and acceleration of the spring at the time obtained by
     * scaling the given value with the duration in milliseconds.
     */
    public MotionState sampleAt(float valueThreshold) {
        // Scales the argument by the duration in seconds. Example: 0.5 with a 400 ms duration
        // gives t = 0.2.
        float t = valueThreshold * getDuration() / MILLIS_PER_SECOND;
        return new MotionState(t, getModel().getPosition(t), getModel().getVelocity(t),
                getModel().getAcceleration(t));
    }

    @Override
    SpringAnimation withScaledThreshold(float threshold) {
        // The model gets three quarters of the given threshold, e.g. 0.01 becomes 0.0075.
        getModel().setValueThreshold(threshold * 0.75f);
        return this;
    }
}
