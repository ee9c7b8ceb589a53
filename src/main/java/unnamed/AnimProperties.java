package unnamed;

/**
 * Properties that animations can drive.
 */
public final class AnimProperties {
    /**
     * A property that holds its own value.
     */
    public static final AnimProperty<Object> DEFAULT_PROPERTY = new AnimProperty<Object>("value") {
        private float value;

        @Override
        public float getValue() {
            return value;
        }

        @Override
        public void setValue(float value) {
            this.value = value;
        }
    };

    private AnimProperties() {
    }
}
