package unnamed;

/**
 * The spring that a spring animation follows, from its start value to its final position.
 */
public class SpringModel extends SpringForceBase {
    public SpringModel(float startValue, float finalPosition) {
        super(startValue, finalPosition, DEFAULT_VALUE_THRESHOLD);
    }

    /**
     * Where a stepped spring is and how fast it moves.
     */
    public static class SpringState {
        public float position;

        public float velocity;
    }
}
