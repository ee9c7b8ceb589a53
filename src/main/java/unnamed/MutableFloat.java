package unnamed;

/**
 * Float holder that can be changed in place.
 */
public final class MutableFloat {

    public MutableFloat() {

    }

    /**
     * Construct a new.
     *
     * @param value The value to use
     */
    public MutableFloat(final float value) {
        this.setValue(value);
    }

    /**
     * Initializers run before the constructor body, so the value set through the one-argument
     * constructor is kept.
     */
    private float value = 0.0f;

    /**
     * Get value.
     *
     * @return value
     */
    public float getValue() {
        return this.value;
    }

    /**
     * Set value.
     *
     * @param value value
     */
    public void setValue(final float value) {
        this.value = value;
    }
}
