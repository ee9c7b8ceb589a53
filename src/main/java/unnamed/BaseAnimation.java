package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation that follows a spring model: the value it drives starts at the model's start
 * position, and the animation lasts as long as the model takes to settle.
 *
 * @param <T> the animation's own type, which its chained calls return
 */
public abstract class BaseAnimation<T extends BaseAnimation<T>> {
    /**
     * Distance from the end under which the animation counts as settled, unless set otherwise.
     */
    private static final float DEFAULT_VALUE_THRESHOLD = 0.001f;

    private final ValueHolder holder;

    private final AnimProperty<?> property;

    private final SpringForceBase model;

    private float valueThreshold = DEFAULT_VALUE_THRESHOLD;

    private final List<UpdateListener> updateListeners = new ArrayList<>();

    private float heldValue;

    protected BaseAnimation(ValueHolder holder, SpringForceBase model) {
        this.holder = holder;
        this.property = null;
        this.model = model;
        this.heldValue = model.getStartPosition();
    }

    protected <K> BaseAnimation(AnimProperty<K> property, SpringForceBase model) {
        this.holder = null;
        this.property = property;
        this.model = model;
        property.setValue(model.getStartPosition());
    }

    public SpringForceBase getModel() {
        return model;
    }

    public float getValueThreshold() {
        return valueThreshold;
    }

    /**
     * @return the driven value: the property's, the holder's when it holds a number, else the
     * value the animation has reached (the model's start position until it steps)
     */
    public float getValue() {
        if (property != null) {
            return property.getValue();
        }
        if (holder != null && holder.getValue() instanceof Number) {
            return ((Number) holder.getValue()).floatValue();
        }
        return heldValue;
    }

    /**
     * Adds a listener that hears each step of the animation.
     */
    @SuppressWarnings("unchecked")
    public T addUpdateListener(UpdateListener listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
        return (T) this;
    }

    /**
     * Moves the animation to elapsedMillis after its start: the driven value takes the model's
     * position then, and the listeners hear the value and velocity.
     */
    public void setCurrentPlayTime(long elapsedMillis) {
        float seconds = elapsedMillis / 1000f;
        float value = model.getPosition(seconds);
        float velocity = model.getVelocity(seconds);
        if (property != null) {
            property.setValue(value);
        } else {
            heldValue = value;
            if (holder != null && holder.getValue() instanceof Number) {
                holder.value = value;
            }
        }
        for (UpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onAnimationUpdate(this, value, velocity);
        }
    }

    /**
     * @return how long the animation lasts, in milliseconds: the time the model takes to settle
     */
    public float getDuration() {
        return model.getEstimatedDuration();
    }

    /**
     * @return the value that the animation's changes are measured from
     */
    protected abstract float getBaseValue();

    /**
     * Sets the settle threshold of the model from threshold, scaled as the animation needs.
     */
    abstract T withScaledThreshold(float threshold);

    /**
     * Hears each step of an animation: the value and velocity it has reached.
     */
    public interface UpdateListener {
        void onAnimationUpdate(BaseAnimation animation, float value, float velocity);
    }
}
