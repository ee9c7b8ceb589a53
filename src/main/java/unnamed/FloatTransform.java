package unnamed;

/**
 * Transformation of a float value.
 */
public interface FloatTransform {
    /**
     * Applies a transformation to the specified {@code float}.
     *
     * @param andromeda  the value to transform
     * @return the transformed value
     */
    float apply(float andromeda);
}
